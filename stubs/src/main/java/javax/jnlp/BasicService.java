/*
 * Stand-in for Java Web Start's javax.jnlp.BasicService, which no registry serves.
 * Only the member that XFio calls.
 */
package javax.jnlp;

import java.net.URL;

public interface BasicService
{
	URL getCodeBase();
}
