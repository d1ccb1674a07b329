/*
 * Runs KsStorage's file work on the looper it is given, choosing the job by message.what. Message
 * 1 creates the storage directory, loads the cached rule or requests a refresh, and records the
 * application version. Message 2 saves a StorageEntry, 3 processes a PendingFileEntry, and 4
 * flushes. For 2, 3 and 4 the handler builds a key from the message's fields, in the form
 * name.what.flag, and removes that key from KsStorage.pendingTasks.
 */
package com.baidu.kspush.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class StorageHandler extends Handler
{
	StorageHandler(Looper looper)
	{
		super(looper);
	}

	@Override
	public final void handleMessage(Message message)
	{
	    switch (message.what)
		{
		default:
			return;
		case 1:
		    try
		    {
		    	//目录
		    	File f = new File(new StringBuilder(String.valueOf(KsStorage.KS_DIR)).append(File.separatorChar).toString());
		    	if(!f.exists())
		    		f.mkdirs();
		    	
		    	//规则
		    	File fRule = new File(KsStorage.KS_RULE_FILE);
				// The cached rule is used only while it is younger than ruleExpires days, at
				// 86400000 ms per day. With ruleExpires 3, a file modified 4 days ago leads to
				// refreshRule instead.
				if ((fRule.exists()) && (System.currentTimeMillis() - fRule.lastModified() <= 86400000L * KsLog.getInteger("ruleExpires").intValue())) {
				    FileInputStream fReader = new FileInputStream(KsStorage.KS_RULE_FILE);
				    byte[] result = new byte[fReader.available()];
				    //Read bytes from the data stream
				    if(fReader.read(result) != -1)
				        KsLog.updateRule(new String(result, "utf-8"));
				    fReader.close();
				}
				else 
				{
					KsStorage.refreshRule();		
				}
				
				String applicationVersion = KsLog.getString("applicationVersion", "");
				 if (!"".equals(applicationVersion)) 
				{
					String storedVersion = "";
					File versionFile = new File(KsStorage.KS_VERSION_FILE);
					if (versionFile.exists())
				    {
				    	FileInputStream versionReader = new FileInputStream(KsStorage.KS_VERSION_FILE);
				    	byte[] versionBytes = new byte[Integer.valueOf(versionReader.available()).intValue()];
				    	//Read bytes from the data stream
				    	if (versionReader.read(versionBytes) != -1)
				    		storedVersion = new String(versionBytes, "utf-8");
				    	versionReader.close();
				    }
				    // On a first run there is no version file, so the stored version is the empty
				    // string; the file is then written and the change is reported with an empty
				    // old version.
				    if (!applicationVersion.equals(storedVersion))
				    {
				    	FileOutputStream versionWriter = new FileOutputStream(KsStorage.KS_VERSION_FILE);
				    	//Write bytes to the data stream
				    	versionWriter.write(applicationVersion.getBytes("utf-8"));
				    	versionWriter.close();
				    	// updateVersion receives the new version first and the previously stored
				    	// one second.
				    	KsLog.updateVersion(applicationVersion, storedVersion);
				    }
				    
				  } 
		    }
		    catch (Exception e)
		    {
		      // Any exception in job 1 is only printed, and the remaining steps of that job are
		      // skipped.
		      e.printStackTrace();
		    }
			return;
		case 2:
			if (message.obj != null)
			{
				StorageEntry entry = (StorageEntry)message.obj;
				Object[] formatArgs = new Object[3];
				formatArgs[0] = entry.name;
				Byte what = Byte.valueOf((byte)2);
				formatArgs[1] = what;
				formatArgs[2] = entry.uploaded;
				// An entry named a that is not yet uploaded gives the key "a.2.false".
				String key = String.format("%s.%s.%s", formatArgs);
				// The file is saved before the key is removed from pendingTasks.
				KsStorage.saveFile(entry);
				KsStorage.pendingTasks.remove(key);
				// An entry that is not yet uploaded is passed on as a pending file with null data,
				// so the key for its job 3 ends in false.
				if (!entry.uploaded.booleanValue())
				{
					KsStorage.postPendingFile(new PendingFileEntry(entry.name, null));
					return;
				}
			}			
			return;
		case 3:
			if (message.obj != null)
			{
				PendingFileEntry pendingEntry = (PendingFileEntry)message.obj;

				Object[] formatArgs = new Object[3];
				formatArgs[0] = pendingEntry.name;
				Byte what = Byte.valueOf((byte)3);
				formatArgs[1] = what;
				Boolean hasData;
				if (pendingEntry.data != null)
					hasData = Boolean.valueOf(true);
				else
					hasData = Boolean.valueOf(false);
				formatArgs[2] = hasData;
				String key = String.format("%s.%s.%s", formatArgs);
				KsStorage.processPendingFile(pendingEntry);
				KsStorage.pendingTasks.remove(key);
				return;
			}
			return;
		case 4:
		    // The flush key is just "4" and carries no name, so only one flush key exists.
		    String key = String.format("%s", new Object[] { Byte.valueOf((byte)4) });
		    KsStorage.pendingTasks.remove(key);
		    KsStorage.flush((Boolean)message.obj);
			return;
			
		}
	}
}
