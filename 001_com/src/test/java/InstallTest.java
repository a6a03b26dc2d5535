/*
 * Builds a small setup jar holding the installer classes, an install.cfg text and two payload
 * files, then runs it in a separate JVM in text mode. Each test writes its answers to the
 * installer's standard input and then checks the files and log left in the chosen target folder.
 * makeSetupJar must run before runText, which writes out.txt next to the jar and returns the
 * installer's combined output. Every test uses its own temporary folder, so runs do not share
 * state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * Runs the installer in text mode from a small setup jar made here, as "java -cp setup.jar Install text".
 */
public class InstallTest
{
	private static Path makeSetupJar(Path dir, String config) throws Exception
	{
		// Folder that the running Install.class was loaded from; the readAllBytes calls below read
		// class files from it, so it has to be a directory.
		Path classes = Paths.get(Install.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path jar = dir.resolve("setup.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)))
		{
			// The jar gets exactly these class files: the installer, its inner classes $1 to $4
			// and ClientConstants.
			for (String name : new String[]{ "Install.class", "Install$1.class", "Install$2.class", "Install$3.class", "Install$4.class", "com/pelviren/bjnet/client/ClientConstants.class" })
			{
				out.putNextEntry(new JarEntry(name));
				out.write(Files.readAllBytes(classes.resolve(name)));
			}
			String[][] files = { { "install.cfg", config }, { "files/a.txt", "a" }, { "files/sub/b.txt", "b" } };
			for (String[] file : files)
			{
				out.putNextEntry(new JarEntry(file[0]));
				out.write(file[1].getBytes("UTF-8"));
			}
		}
		return jar;
	}

	private static String runText(Path jar, String input) throws Exception
	{
		Path out = jar.resolveSibling("out.txt");
		// Uses the java binary of the JVM running the test, and merges error output into out.txt
		// so all installer output ends up in one file.
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", jar.toString(), "Install", "text").redirectErrorStream(true).redirectOutput(out.toFile()).start();
		// Closing the stream after the answers gives the installer end of input, so it cannot wait
		// forever for more lines.
		try (OutputStream in = process.getOutputStream()) { in.write(input.getBytes("UTF-8")); }
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		// A hung installer is killed before the assert fails, so no stray process outlives the
		// test.
		if (!ended) process.destroyForcibly().waitFor();
		assertTrue("installer did not end", ended);
		return new String(Files.readAllBytes(out), "UTF-8");
	}

	@Test
	public void installsToTypedPathByPlatformAndEdition() throws Exception
	{
		Path dir = Files.createTempDirectory("install");
		Path target = dir.resolve("target");
		Path jar = makeSetupJar(dir, "@app_name=Test\n@log_id=testlog\n@copy=/files/**.txt\n"
				+ "@copy.linux=/files/a.txt,$PATH$/linux.txt\n@copy.win=/files/a.txt,$PATH$/win.txt\n"
				+ "@copy+=/files/a.txt,$PATH$/sin.txt\n");
		runText(jar, "1\n" + target + "\n9\n");
		assertEquals("b", new String(Files.readAllBytes(target.resolve("files/sub/b.txt")), "UTF-8"));
		assertTrue(Files.exists(target.resolve("files/a.txt")));
		// linux.txt must exist exactly when os.name contains "linux"; win.txt is never expected.
		boolean linux = System.getProperty("os.name").toLowerCase().indexOf("linux") >= 0;
		assertEquals(linux, Files.exists(target.resolve("linux.txt")));
		assertFalse(Files.exists(target.resolve("win.txt")));
		assertFalse("a + line runs only with install.sin", Files.exists(target.resolve("sin.txt")));
		// The log file is named after @log_id, so this config gives testlog.log.
		String log = new String(Files.readAllBytes(target.resolve("testlog.log")), "UTF-8");
		assertTrue(log.startsWith("BEG: "));
		assertTrue(log.indexOf("END: ") > 0);
	}

	@Test
	public void emptyAnswerKeepsDefaultPathAndEndOfInputExits() throws Exception
	{
		Path dir = Files.createTempDirectory("install");
		Path target = dir.resolve("default");
		// No @log_id here, so the log below is install.log, and the empty answer in the next line
		// keeps @app_path as the target.
		Path jar = makeSetupJar(dir, "@app_path=" + target + "\n@copy=/files/a.txt\n");
		runText(jar, "1\n\n9\n");
		assertTrue(Files.exists(target.resolve("files/a.txt")));
		assertTrue(Files.exists(target.resolve("install.log")));
		// A run whose only answer is "5", followed by end of input, must still end within the 60
		// second limit.
		runText(jar, "5\n");
	}

	@Test
	public void execRunsWithSpaceInPathAndLongOutput() throws Exception
	{
		Path dir = Files.createTempDirectory("install");
		Path target = dir.resolve("with space");
		// The jar sits in a folder named "c++", and the target path contains a space.
		Path jar = makeSetupJar(Files.createDirectories(dir.resolve("c++")), "@copy=/files/**.txt\n@exec=chmod +x $PATH$/files/a.txt\n"
				+ "@exec=seq 1 200000\n@copy=/files/a.txt,$PATH$/after.txt\n");
		runText(jar, "1\n" + target + "\n9\n");
		assertTrue("a jar in a folder with '+' is listed", Files.exists(target.resolve("files/sub/b.txt")));
		assertTrue("$PATH$ with a space stays one argument", Files.isExecutable(target.resolve("files/a.txt")));
		assertTrue("the line after a command with long output runs", Files.exists(target.resolve("after.txt")));
	}
}
