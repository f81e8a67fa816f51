/*
 * End-to-end tests that start SyveVan.Check in a separate JVM and check what it reports. Most
 * tests copy a module into a new temporary folder and pass that path to Check, then read
 * result.txt from the same folder, so they rely on Check writing its result beside the module
 * path.
 */
package SyveVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Test;

public class CheckTest
{
	static final String strSoftHSM = "/usr/lib/softhsm/libsofthsm2.so";

	// Starts the program from the project folder, as a user does, and returns what it printed
	private String run(String strConf, String... args) throws Exception
	{
		// Relative to the working directory, so tests must run from the project folder, where
		// target holds the classes and the native library.
		File fileTarget = new File("target").getAbsoluteFile();
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.library.path=" + fileTarget, "-cp", fileTarget + "/classes", "SyveVan.Check");
		builder.command().addAll(java.util.Arrays.asList(args));
		if (strConf != null)
		{
			builder.environment().put("SOFTHSM2_CONF", strConf);
		}
		Process process = builder.redirectErrorStream(true).start();
		// Reading to end of stream before waitFor keeps the child from blocking on a full output
		// pipe.
		String strOut = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return strOut;
	}

	// Checks a copy of strModule (none when null) in a new temporary folder, returns the result.txt there
	private String check(String strModule, String strConf) throws Exception
	{
		Path pathDir = Files.createTempDirectory("check");
		Path pathModule = pathDir.resolve("module.so");
		// When null, module.so is never created, so Check receives a path to a missing file.
		if (strModule != null)
		{
			Files.copy(Paths.get(strModule), pathModule);
		}
		run(strConf, pathModule.toString());
		return Files.readString(pathDir.resolve("result.txt"));
	}

	@Test
	public void testOK() throws Exception
	{
		assertEquals("OK", check(strSoftHSM, null));
	}

	@Test
	public void testLoadLibraryFailure() throws Exception
	{
		assertEquals("LoadLibrary Failure", check(null, null));
	}

	@Test
	public void testGetProcAddressFailure() throws Exception
	{
		assertEquals("GetProcAddress Failure", check("target/libCheckPKCSModule.so", null));
	}

	@Test
	public void testC_InitializeFailure() throws Exception
	{
		// The config path does not exist, so the module still loads but its initialization is
		// expected to fail.
		assertEquals("C_Initialize Failure", check(strSoftHSM, "/nonexistent/softhsm2.conf"));
	}

	@Test
	public void testNoPath() throws Exception
	{
		assertTrue(run(null).contains("CheckPKCSModule's Path is Null"));
	}
}
