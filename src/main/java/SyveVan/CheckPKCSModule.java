package SyveVan;

public class CheckPKCSModule
{
	static
	{
		System.loadLibrary("CheckPKCSModule");
	}

	// Read by the native Check()
	String strPathName;

	/**
	 * Load errors are printed, not thrown, so construction always completes.
	 */
	CheckPKCSModule(String strPathName)
	{
		this.strPathName = strPathName;
		// Load Native Library File
		try
		{
			System.load(strPathName);
		}
		catch (UnsatisfiedLinkError e)
		{
			System.err.println(e.toString());
		}
	}
	
	public native long Check();
}
