package SyveVan;

public class CheckPKCSModule
{
	/**
	 * Load errors are printed, not thrown, so construction always completes.
	 */
	CheckPKCSModule(String strPathName)
	{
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
