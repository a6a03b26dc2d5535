/*
 * Stand-in for Java Web Start's javax.jnlp.UnavailableServiceException, which no registry serves.
 */
package javax.jnlp;

public class UnavailableServiceException extends Exception
{
	public UnavailableServiceException(String message)
	{
		super(message);
	}
}
