package SyveVan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Check
{
		/*
	 * 參數1：PKCS模組的路徑，log檔案為同目錄下的 result.txt
	 * １．正常檢查完畢，於log檔案中寫入“OK”
	 * ２．LoadLibrary失败，於log檔案中寫入“LoadLibrary Failure”
	 * ３．GetProcAddress失败，於log檔案中寫入“GetProcAddress Failure”
	 * ４．C_GetFunctionList Failure，於log檔案中寫入“C_GetFunctionList Failure”
	 * ５．C_Initialize Failure，於log檔案中寫入“C_Initialize Failure”
	 * ６．Other failure，於log檔案中寫入“Unknown Failure”
	 * 
	 * args[0] = "abc\\PKCSModule.dll"
	 */
	public static void main(String[] args) throws FileNotFoundException
	{
		if(args != null && args.length > 0) 
		{
			String strPath = args[0];
			CheckPKCSModule myCheckPKCSModule = new CheckPKCSModule(strPath);
			// Keeps everything up to and including the last separator, so the log sits beside the
			// module; with no separator, lastIndexOf gives -1 and the log is result.txt in the
			// working directory.
			String strLog = strPath.substring(0, strPath.lastIndexOf(File.separatorChar)+1);
			strLog += "result.txt";
			System.out.println(strLog);
			File file = new File(strLog);
			// Opening the stream creates or truncates the log before the check runs, so an old
			// result never survives a new run.
			OutputStream out = new FileOutputStream(file);
			// Codes 0 to 4 map to the messages listed above; any other value counts as unknown.
			long lResult = myCheckPKCSModule.Check();
			System.out.println(lResult);
			
			String strInfo = null;
			try
			{
				if (lResult == 0)
				{
					System.out.println("OK");
					strInfo = "OK";
					out.write(strInfo.getBytes());
				}
				else if(lResult == 1)
				{
					System.out.println("LoadLibrary Failure");
					strInfo = "LoadLibrary Failure";
					out.write(strInfo.getBytes());
				}
				else if(lResult == 2)
				{
					System.out.println("GetProcAddress Failure");
					strInfo = "GetProcAddress Failure";
					out.write(strInfo.getBytes());
				}
				else if(lResult == 3)
				{
					System.out.println("C_GetFunctionList Failure");
					strInfo = "C_GetFunctionList Failure";
					out.write(strInfo.getBytes());
				}
				else if(lResult == 4)
				{
					System.out.println("C_Initialize Failure");
					strInfo = "C_Initialize Failure";
					out.write(strInfo.getBytes());
				}
				else
				{
					System.out.println("Unknown Failure");
					strInfo = "Unknown Failure";
					out.write(strInfo.getBytes());
				}
				out.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
    	}
		else
		{
			System.out.println("CheckPKCSModule's Path is Null");
		}
	}
}
