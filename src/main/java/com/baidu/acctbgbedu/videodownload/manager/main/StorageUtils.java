/*
 * Static helpers for the app's download storage. They cover fixed folder paths under the external
 * storage root, mount checks, folder creation, size formatting, free-space checks, recursive
 * deletion and unpacking image zips. prepareDownloadDirs checks mounting, shows a toast on failure
 * and creates the app folder. The space checks keep a 10 MB reserve. The path fields are public
 * and not final, and the derived paths are computed once, so they do not follow a later change to
 * appDownloadDir.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageUtils {
    /**
     * Computed once at class load. Each folder below is plain string concatenation, and each ends
     * in "/" except imageDownloadPath.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static String appDownloadDir = storageRoot + "BaiduAcctBiguobaoDownload/";
    public static String videoDownloadDir = appDownloadDir + "VideoDownload/";
    public static String imageDownloadDir = appDownloadDir + "ImageDownload/";

    /**
     * Same folder as imageDownloadDir, but without the trailing slash.
     */
    public static String imageDownloadPath = appDownloadDir + "ImageDownload";
    public static String logTag = "StorageManager";
    private static String twoDecimalFormat = "%.2f";
    private static String oneDecimalFormat = "%.1f";

    /**
     * Returns false after a long toast when storage is not mounted. Otherwise it creates only the
     * top app folder, not VideoDownload or ImageDownload, and returns true even if that mkdir
     * fails.
     */
    public static Boolean prepareDownloadDirs(Context context) {
        Boolean result = true;
        if (!isExternalMounted()) {
            ToastFactory.fromContextText(context, "未发现SD卡",
                    Toast.LENGTH_LONG)
                    .show();
            result = false;
        } else if (!isMounted()) {
            ToastFactory.fromContextText(context, "SD卡不能读写",
                    Toast.LENGTH_LONG)
                    .show();
            result = false;
        } else {
            createAppDownloadDir();
        }

        return result;
    }

    /**
     * Picks the largest unit that holds at least one whole unit, using integer division, then
     * prints the value as a float. GB gets two decimals and the other units one. For example, 1536
     * → "1.5KB", 5368709120 → "5.00GB", 512 → "512.0byte", and a negative size → "". The decimal
     * mark follows the default locale.
     */
    public static String formatSize(long lsize) {
        if (lsize >= 0) {
            if (lsize / 1024 / 1024 / 1024 > 0)
                return String.format(twoDecimalFormat + "GB", lsize * 1.0f / 1024 / 1024 / 1024);
            if (lsize / 1024 / 1024 > 0)
                return String.format(oneDecimalFormat + "MB", lsize * 1.0f / 1024 / 1024);
            else if (lsize / 1024 > 0)
                return String.format(oneDecimalFormat + "KB", lsize * 1.0f / 1024);
            else
                return String.format(oneDecimalFormat + "byte", lsize * 1.0f);
        }
        return "";
    }

    //解压zip包中的文件到指定目录，返回解压后文件路径的json数组，zip包解压后删除
    public static String extractZipImages(File zipFile, String dir) {
        //目标路径
        String extractImagesPath = dir;
        //文件路径json数组
        JSONArray imageNamesArray = new JSONArray();
        String result = "";
        if (zipFile != null && zipFile.exists()) {
            File filePath = new File(extractImagesPath);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // One 256 KB buffer is reused for every entry.
            int BUFF_SIZE = 256 * 1024;
            int ret = 0;
            byte[] buf = new byte[BUFF_SIZE]; //缓冲区
            ZipFile zip = null;
            try {
                zip = new ZipFile(zipFile);
                Enumeration e = zip.entries();
                if (e != null) {
                    while (e.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) e.nextElement();
                        InputStream in = zip.getInputStream(entry);
                        //只取条目名的最后一段作为文件名
                        String stringArray[] = entry.getName().split("/");
                        String imageName = stringArray[stringArray.length - 1];
                        String imagePath = extractImagesPath + imageName;
                        JSONObject imageJsonObj = new JSONObject();
                        // The path is recorded before the file is written, so if writing it
                        // throws, the returned array still names it.
                        imageJsonObj.put("image_name", imagePath);
                        imageNamesArray.put(imageJsonObj);
                        if (entry.isDirectory()) {
                            File dirs = new File(imagePath);
                            if (!dirs.exists())
                                dirs.mkdirs();
                        } else {
                            File imageFile = new File(imagePath);
                            // An existing file is removed and recreated, so each copy starts from
                            // an empty file.
                            if (!imageFile.exists()) {
                                imageFile.createNewFile();
                            } else {
                                imageFile.delete();
                                imageFile.createNewFile();
                            }
                            OutputStream os = new FileOutputStream(imageFile);
                            while ((ret = in.read(buf)) > 0) {
                                os.write(buf, 0, ret);
                            }
                            os.flush();
                            in.close();
                            os.close();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logError(logTag, e.getMessage(), e);
            } finally {
                // The archive is closed whether or not extraction succeeded; the zipFile.delete
                // call after this block removes the source even after a failure.
                if (zip != null)
                    try {
                        zip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            zipFile.delete();
            result = imageNamesArray.toString();
        }
        return result;
    }

    /**
     * 创建文件夹
     */
    public static void createDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * 判断是否已挂载
     *
     * @return 是否已挂载
     */
    public static boolean isMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //递归删除目录及其下面的所有文件
    public static boolean deleteRecursively(File directory) {
        boolean flag = true;
        if (directory.exists()) {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (File file : files) {
                    flag &= deleteRecursively(file);
                }
                flag &= directory.delete();
            }

            // Once a folder has been deleted above, isFile is false, so this branch only handles
            // plain files.
            if (directory.isFile()) {
                flag &= directory.delete();
            }

            if (!flag) {
                LogUtils.logInfo(null, "Delete failed;");
            }
        } else {
            flag = false;
            LogUtils.logInfo(null, "File does not exist.");
        }
        return flag;
    }

    //保留一定的空间，使存储空间不至于完全填满
    public static long getAvailableSpace() {
        String path = Environment.getExternalStorageDirectory().toString();
        long LOW_SPACE_THRESHOLD = 10 * 1024 * 1024;
        try {
            StatFs statFs = new StatFs(path);
            long blocks = statFs.getAvailableBlocks();
            // blocks is a long, so the product is computed without int overflow. For example, 6400
            // blocks of 4096 bytes is 25 MB; minus the 10 MB reserve leaves 15 MB. Any result
            // below zero is reported as 0.
            long spaceLeft = blocks * statFs.getBlockSize() - LOW_SPACE_THRESHOLD;
            return spaceLeft >= 0 ? spaceLeft : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * getAvailableSpace has already removed 10 MB, and this asks for another 10 MB, so true needs
     * at least 20 MB actually free. With 15 MB free, available is 5 MB and the result is false.
     */
    public static boolean hasEnoughSpace() {
        long availableSpace = getAvailableSpace();
        long LOW_SPACE_THRESHOLD = 10 * 1024 * 1024;
        if (availableSpace >= LOW_SPACE_THRESHOLD) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Performs the same MEDIA_MOUNTED comparison as isMounted.
     */
    public static boolean isExternalMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates only the last folder level, so it depends on the storage root already existing.
     */
    public static void createAppDownloadDir() {
        File f = new File(appDownloadDir);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Putting the constant first means a null state returns false instead of throwing.
     */
    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //获得内存卡根路径
    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //在内存卡根路径的上级目录中查找其他可读的存储路径
    public static String findOtherStoragePath() {
        if (isStorageMounted()) {
            String rootPath = Environment.getExternalStorageDirectory().getParent();
            if (!TextUtils.isEmpty(rootPath)) {
                File file = new File(rootPath);
                File[] children = file.listFiles();
                for (File child : children != null ? children : new File[0]) {
                    if (child.isDirectory() && child.canRead() && child.length() > 0
                            && !child.getAbsolutePath().equals(getExternalRootPath())) {
                        return child.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    //取得可用空间较大的存储路径
    public static String getBestStoragePath() {
        String otherPath = findOtherStoragePath();
        String externalPath = getExternalRootPath();
        if (externalPath == null) {
            return null;
        }
        if (otherPath != null) {
            File externalRoot = new File(externalPath);
            File otherRoot = new File(otherPath);
            if (externalRoot.getUsableSpace() <= otherRoot.getUsableSpace()) {
                return otherPath;
            }
        }
        return externalPath;
    }

    /**
     * The exact negation of hasEnoughSpace, so it is true below about 20 MB of real free space.
     */
    public static boolean isSpaceLow() {
        return !hasEnoughSpace();
    }

}
