/*
 * Stand-in for Java Web Start's javax.jnlp.ServiceManager, which no registry serves.
 * Web Start is not here, so every lookup fails as it does for a program started outside Web Start.
 */
package javax.jnlp;

public final class ServiceManager
{
	private ServiceManager()
	{
	}

	public static Object lookup(String name) throws UnavailableServiceException
	{
		throw new UnavailableServiceException(name);
	}
}
