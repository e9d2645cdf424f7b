/*
 * Reads hardware facts for display: CPU core count and top frequency, total memory, screen
 * resolution, internal and external storage sizes, and the largest picture area of the back
 * camera. Each static method reads its source on its own (sysfs, /proc, StatFs, the Camera API)
 * and returns a fallback such as 1, -1 or null array slots rather than throwing on most failures.
 * No state is shared between the methods.
 */
package com.raldevex.shoppingmall.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class DeviceInfo {
	public static int getCpuCount() {
		int count = 1;
		try {
			File cpuDir = new File("/sys/devices/system/cpu/");
			File[] files = cpuDir.listFiles(new CpuCoreFilter());
			// If listFiles returns null, reading its length throws, and the catch leaves count at
			// 1.
			count = files.length;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	public static long getTotalMemory(Context context){
		long total;
		try{
			BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			String line = br.readLine();
			
			// Only the first line is read and split on whitespace; "MemTotal: 2048000 kB" gives
			// items[1] = 2048000, which times 1000 returns 2048000000.
			String[] items = line.split("\\s+");
			for (String item : items) {
				Log.i(line, item + "\t");
			}
			total = (long)Integer.valueOf(items[1]) * 1000;
			br.close();	
		}catch(IOException e) {
			total = -1;
		}
		return total;
	}
	
	
	public static String getScreenResolution(Activity context){
			// 获取屏幕分辨率  
		    DisplayMetrics dm = new DisplayMetrics();  
		    context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		    
		    int screenWidth = dm.widthPixels;  
		    int screenHeight = dm.heightPixels;  
		    
		    // For a 1080 by 1920 display this returns "1080×1920" with a multiplication sign
		    // between the numbers.
		    return screenWidth+"×"+screenHeight;
	}
	
	public static int getMaxCpuFreq() {
		int result = -1;
		ProcessBuilder cmd;
		try {
			// The value is read by running cat as a child process, whose output arrives in 24-byte
			// chunks.
			String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
			cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			String info = "";
			while(in.read(re) != -1) {
				info += new String(re);
			}
            in.close();
	        if (!info.equals("")){
	        	// trim strips the newline and the unused zero bytes of the chunk buffer so
	        	// parseInt sees only the digits.
	        	result = Integer.parseInt(info.trim());
	        }
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public static String []  getStorageSizes(Context context){
		String info [] = new String[2];
		//内置存储：
		String path = Environment.getDataDirectory().getPath();//得到文件路径
		StatFs statFs = new StatFs(path);   

		long blockSize = statFs.getBlockSize();//得到存储块大小
		long blockCount = statFs.getBlockCount();//得到存储块数目
		long availableBlocks = statFs.getAvailableBlocks();//得到可用存储块数目
	  
	  
		// blockSize is a long, so the products are computed in 64 bits.
		long totalStorage =  blockSize * blockCount;
		long availableStorage = blockSize * availableBlocks;
		
		String totalStorageBytes = Formatter.formatFileSize(context,totalStorage);//获取存储容量
		String availableStorageBytes = Formatter.formatFileSize(context, availableStorage);//获取存储大小//动态文件夹大小
		
		File fileRoot = Environment.getRootDirectory();   
		StatFs statFsSystem = new StatFs(fileRoot.getPath());    
		    
		// The cast comes before the multiplication so the product is computed as a long.
		long systemTotalSize = (long) statFsSystem.getBlockSize()*statFsSystem.getBlockCount();//静态文件夹系统大小  
		long systemAvilableSize = (long) statFsSystem.getBlockSize()*statFsSystem.getAvailableBlocks();//静态文件可用大小  

		DecimalFormat format = new DecimalFormat("0.000");
		
		// Data and system partitions are summed and divided by 1000 three times, so 16000000000
		// plus 2000000000 bytes shows as "18.000GB".
		info[0] = format.format((totalStorage+systemTotalSize)/1000.0/1000.0/1000.0)+"GB";
		info[1] = format.format((availableStorage+systemAvilableSize)/1000.0/1000.0/1000.0)+"GB";
		return info;
	}
	
	public static String [] getExternalStorageSizes(){
		// When external storage is not mounted all three slots stay null; otherwise info[2] holds
		// total bytes unformatted.
		String info[] = new String[3];
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){   
			File sdcardDir = Environment.getExternalStorageDirectory();    
			StatFs sf = new StatFs(sdcardDir.getPath());    
			long blockSize = sf.getBlockSize();    
			long blockCount = sf.getBlockCount();    
			long availCount = sf.getAvailableBlocks();   
			
			DecimalFormat format = new DecimalFormat("0.000");
			
			info[0] = format.format(blockSize*blockCount/1000.0/1000.0/1000.0)+"GB";
			info[1] = format.format(blockSize*availCount/1000.0/1000.0/1000.0)+"GB";
			
			info[2] = String.valueOf(blockSize*blockCount);
		}
		return info;
	}
	
	public static boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	// picture area of the back camera as a string
    public static String getCameraPixels(){
		return String.valueOf(getMaxPictureArea());
    }
    
    private static int getMaxPictureArea() {   
        // find the back facing camera id
        int camId = findBackCameraId();
        // -1 means no back camera; the same value is returned when opening fails, while 0 means no
        // picture sizes were listed.
        if(camId==-1){
            return  camId;
        }
    	
        Camera camera = null;
        try {
            camera = Camera.open(camId);
        } catch (RuntimeException e) {
            // handle error, not camera for example
        }
        if (camera == null) {
            return -1;
        }

        final Camera.Parameters param = camera.getParameters();
        param.set("camera-id", 1);

        // 支持的照片分辩率
        int area = 0;
        int currentMaxSupportedPictureIndex = 0;
        List<Camera.Size> pictureSizes = param.getSupportedPictureSizes();
        if (pictureSizes != null && pictureSizes.size() > 0) {
            int[] heightArr = new int[pictureSizes.size()];
            int[] widthArr = new int[pictureSizes.size()];

            for (int i = 0; i < pictureSizes.size(); i++)
            {
                final Camera.Size sz = pictureSizes.get(i);
                final int curHeight = sz.height;
                final int curWidth = sz.width;

                // keep current size
                heightArr[i] = curHeight;
                widthArr[i] = curWidth;
                // Each size is compared with the largest found so far, starting at index 0; for
                // 640x480, 1920x1080 and 1280x720 the index ends at 1 with area 2073600.
                if (curHeight * curWidth > heightArr[currentMaxSupportedPictureIndex] * widthArr[currentMaxSupportedPictureIndex]) {
                    currentMaxSupportedPictureIndex = i;
                }
            }

            final int maxHeight = heightArr[currentMaxSupportedPictureIndex];
            final int maxWidth = widthArr[currentMaxSupportedPictureIndex];
            Log.e("", maxWidth+"    "+maxHeight);

            area = maxHeight * maxWidth;
        }
        // release
        camera.release();
        return area;
    }
    
    private static int findBackCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int camId = -1;
		// The first camera in id order that faces back wins.
		for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				camId = i;
				break;
			}
		}
		return camId;
	}

}
