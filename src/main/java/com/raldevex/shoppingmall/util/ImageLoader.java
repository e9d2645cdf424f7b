/*
 * Shows remote images in ImageViews, looking first in an LRU memory cache sized from the app's
 * memory class, then a soft-reference map, then a disk cache, and downloading last. On a full miss
 * it starts a BitmapLoadTask and puts that task's LoadingDrawable into the view, so later calls
 * can find, keep or cancel the pending load. Finished downloads come back through cacheBitmap into
 * memory and disk. Each display call restarts a 40-second timer that clears the soft and disk
 * caches. Context and resources sit in static fields read by the task and drawable classes.
 */
package com.raldevex.shoppingmall.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.raldevex.shoppingmall.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ImageLoader {

	/**
	 * Each access in this class locks on the cache object itself.
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	private BitmapDiskCache diskCache; 
	/**
	 * Static, so entries are shared by all loader instances; getFromMemory drops entries whose
	 * bitmap was collected.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(10);
	
	/**
	 * Overwritten by each constructor call, so the task and drawable classes see the most recently
	 * built loader's values.
	 */
	static Context context;  
    static Resources resources; 
    /**
     * Values 1, 2 and 3 pick a background colour or drawable for a shown image, any other value a
     * transparent one. Set on every display call, so a finishing task uses the latest value, not
     * the one it started with.
     */
    public int placeholderType = 0;
    
	public ImageLoader(Context context) {
		int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		File cacheFile =  BitmapDiskCache.getCacheFile(context, "mmb");
        // The size limit passed is 20 MiB, 1024L * 1024 * 20 bytes.
        diskCache = BitmapDiskCache.create(context, cacheFile, 1024L * 1024 * 20);
        ImageLoader.context = context;
        resources = context.getResources();

        // A third of the heap limit in bytes: a memory class of 48 gives 1024 * 1024 * 48 / 3 =
        // 16777216.
        final int memCacheSize = 1024 * 1024 * memClass / 3;
        mMemoryCache = new BitmapLruCache(this, memCacheSize);
	}

    void cacheBitmap(String key, Bitmap bitmap){
    	// Null bitmaps are skipped, so a failed download is not cached and is tried again on the
    	// next display.
    	if(bitmap != null){
    		synchronized (mMemoryCache) {
    			mMemoryCache.put(key, bitmap);
			}
			synchronized (diskCache) {
				diskCache.put(key, bitmap);
			}
    	}
    }

    /**
     * Null or empty URL shows the default image with no task.
     */
    private void loadImage(String url,ImageView imgView,int reqWidth,int reqHeight){
    	if(url == null || url.equals("")){
    		ShopUtil.setDefaultImage(context, imgView);
    	}else{
    		// Does nothing while the view's pending task loads this same URL; a task for another
    		// URL is cancelled first.
    		if (hasLoadTask(url, imgView)){
        	} else {
        		// Drawable is set before execute so getLoadTask finds the new task at once.
        		imgView.setBackgroundColor(Color.parseColor("#dadada"));
    			BitmapLoadTask task = new BitmapLoadTask(this,imgView,reqWidth,reqHeight);
    		    LoadingDrawable drawable = new LoadingDrawable(task);
        		imgView.setImageDrawable(drawable);
    			task.execute(url);
    		}
    	}
    }
    
    /**
     * Replaces each of { } ? space & | = # + with its percent escape, e.g. "a b+c" becomes
     * "a%20b%2Bc"; a "%" already present is left alone.
     */
    private String encodeUrl(String url){
    	return url.replaceAll("[{]", "%7B").replaceAll("[}]", "%7D").replaceAll("[?]", "%3F").replaceAll(" ", "%20").replaceAll("[&]", "%26")
    	.replaceAll("[|]", "%7C").replaceAll("[=]","%3D").replaceAll("[#]", "%23").replaceAll("[+]","%2B");
    }
    
    /**
     * Because it calls cancelPotentialWork, checking may cancel the view's current task.
     */
    private static boolean hasLoadTask(String url, ImageView imgView) {
    	return !cancelPotentialWork(url, imgView);
    }
    
    /**
     * Null for a null view, a view not showing a LoadingDrawable, or a task already garbage
     * collected.
     */
    static BitmapLoadTask getLoadTask(ImageView imgView) {
    	if (imgView != null) {
    		Drawable drawable = imgView.getDrawable();
    		if (drawable instanceof LoadingDrawable) {
    			LoadingDrawable downloadedDrawable = (LoadingDrawable) drawable;
    			return downloadedDrawable.getTask();
    		}
    	}
    	return null;
    }
    
    /**
     * Returns null when neither the LRU cache nor the soft map holds a live bitmap.
     */
    private Bitmap getFromMemory(String url) {
		Bitmap bitmap = null;
		synchronized (mMemoryCache) {
			bitmap = mMemoryCache.get(url);
			if (bitmap != null) {
				// re-insert to mark the entry as most recently used
				mMemoryCache.remove(url);
				mMemoryCache.put(url, bitmap);
				return bitmap;
			}
		}
		// Outside the lock; the ConcurrentHashMap handles its own concurrent access.
		SoftReference<Bitmap> bitmapReference = softCache.get(url);
		if (bitmapReference != null) {
			bitmap = bitmapReference.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				softCache.remove(url);
			}
		}
		return bitmap;
	}
    
    /**
     * Returns false only when the view's task has this same URL, leaving it running. A task whose
     * URL differs or is still null is cancelled with interruption, and true is returned, as it is
     * when no task exists.
     */
    private static boolean cancelPotentialWork(String url, ImageView imgView) {
        final BitmapLoadTask task = getLoadTask(imgView);
        
        if (task != null) {
        	String bitmapUrl =  task.url;
            if (bitmapUrl == null || !bitmapUrl.equals(url)) {
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper and throws if
     * that thread has none.
     */
    private final Handler handler = new Handler();
	private final Runnable clearRunnable = new ClearCacheTask(this);
	// clears the caches once no image has been requested for 40 seconds
    private void resetClearTimer(){
		// Removing first keeps at most one pending clear, so the delay always counts from the
		// latest call.
		handler.removeCallbacks(clearRunnable);
		handler.postDelayed(clearRunnable, 40000);
    }
    
	/**
	 * Runs on the task's worker thread. Returns null on a non-200 status, a missing entity or any
	 * exception, each logged, and closes the client on every path.
	 */
	Bitmap download(String url, int reqWidth, int reqHeight) {
        final HttpClient client = AndroidHttpClient.newInstance("Android");
        url = encodeUrl(url);
        final HttpGet getRequest = new HttpGet(url);
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) { 
                Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
                return null;
            }
            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                try {
					byte[] bs = EntityUtils.toByteArray(entity);
					  final BitmapFactory.Options options = new BitmapFactory.Options(); 
					  options.inPurgeable = true;
					  options.inInputShareable = true;
					  options.inPreferredConfig = Bitmap.Config.RGB_565; 
					  options.outWidth = reqWidth;  
				      options.outHeight = reqHeight;
				      // Two-pass decode: the first pass fills outWidth and outHeight, replacing
				      // the values set above.
				      options.inJustDecodeBounds = true; 
				      // Reads only the image's own size into outWidth and outHeight.
				      BitmapFactory.decodeByteArray(bs, 0, bs.length, options);
				      // E.g. a 1600x1200 image with reqWidth 400 and reqHeight 300 gives 1200 /
				      // 300 = 4 and 1600 / 400 = 4, so inSampleSize becomes 4. A zero reqWidth or
				      // reqHeight throws ArithmeticException here, which the last catch turns into
				      // null.
				      int widthRatio = (int) Math.ceil(options.outHeight / reqHeight);  
				      int heightRatio = (int) Math.ceil(options.outWidth / reqWidth);    				       
				      // Sampling applies only when a ratio exceeds 1; the larger ratio is used.
				      if (widthRatio > 1 || heightRatio > 1) {  
				          if (widthRatio > heightRatio) {  
				              options.inSampleSize = widthRatio;  
				          } else {  
				              options.inSampleSize = heightRatio;    
				          }    
				      } 
				      options.inJustDecodeBounds = false;  
					  return BitmapFactory.decodeByteArray(bs, 0, bs.length, options);
				} finally {
					// Releases the response body whether decoding returns or throws, before the
					// client is closed.
					entity.consumeContent();
				} 
            }
        } catch (IOException e) {
            // Each failure aborts the request so its connection is released before the client
            // closes in finally.
            getRequest.abort();
            Log.w("ImageDownloader", "I/O error while retrieving bitmap from " + url, e);
        } catch (IllegalStateException e) {
            getRequest.abort();
            Log.w("ImageDownloader", "Incorrect URL: " + url);
        } catch (Exception e) {
            getRequest.abort();
            Log.w("ImageDownloader", "Error while retrieving bitmap from " + url, e);
        } finally {
            if ((client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            }
        }
        return null;
    }
	
	/**
	 * The LRU memory cache is left unchanged.
	 */
	public void clearCache() {  
		softCache.clear();
		diskCache.clear();
    }
	
	/**
	 * Main entry point. A hit in memory or on disk cancels any pending task for another URL and
	 * shows the bitmap at once; only a full miss reaches loadImage, and reqWidth and reqHeight
	 * matter only there.
	 */
	public void display(String url,ImageView imgView,int reqWidth,int reqHeight,int placeholderType) {  
		this.placeholderType = placeholderType;
		resetClearTimer();
		Bitmap b = getFromMemory(url);
        if (b == null) {
        	// Read on the calling thread; a disk hit is shown but not copied into the memory
        	// cache.
        	Bitmap fromFile = diskCache.get(url);
        	if (fromFile == null) {
        		loadImage(url, imgView,reqWidth,reqHeight);
			}else {
				// Without this, an older task for another URL could still be running for this
				// view.
				cancelPotentialWork(url, imgView);
				imgView.setImageBitmap(fromFile);
				if(placeholderType == 1)
					imgView.setBackgroundColor(Color.parseColor("#f2f2f2"));
				else if(placeholderType == 2)
					imgView.setBackgroundResource(R.drawable.goods_gallery_img);
				else if(placeholderType == 3)
					imgView.setBackgroundColor(Color.parseColor("#fbfbfb"));
				else
					imgView.setBackgroundColor(Color.parseColor("#00000000"));
			}
		}else {
			cancelPotentialWork(url, imgView);
			if(placeholderType == 1)
				imgView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			else if(placeholderType == 2)
				imgView.setBackgroundResource(R.drawable.goods_gallery_img);
			else if(placeholderType == 3)
				imgView.setBackgroundColor(Color.parseColor("#fbfbfb"));
			else
				imgView.setBackgroundColor(Color.parseColor("#00000000"));
			imgView.setImageBitmap(b);
		}
	}
}
