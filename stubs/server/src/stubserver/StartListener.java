/*
 * Part of the backend replacement: a JUnit run listener (surefire's "listener" property) that
 * starts the stub server before the first test of a JVM. twitter4j reads its root configuration
 * (which gives the authorize page's address) once, when first used; starting here sets the
 * twitter4j.* properties before any test can make twitter4j read them.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartListener extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		StubServer.start();
	}
}
