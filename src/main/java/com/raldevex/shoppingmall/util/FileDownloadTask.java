/*
 * Downloads a URL into a local file in the background and reports the outcome to an optional
 * listener. Parameters are read in order as file path, its directory and the URL, then passed to
 * saveUrl. Any exception there is printed and becomes a null result. On the main thread the result
 * is mapped to true for "success" and false otherwise.
 */
package com.raldevex.shoppingmall.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask{


    /**
     * The file is created at path as given, not joined to dir; an existing file is kept and later
     * overwritten by saveUrl.
     */
    private File prepareFile(String dir, String path) throws IOException{
        File parent = new File(dir);
        if(!parent.exists()){
            parent.mkdirs();
        }
        File file = new File(path);
        file.createNewFile();

        return file;
    }

    /**
     * Returns "success" only when saveUrl completes without throwing, otherwise null.
     */
    protected String downloadFile(String... params){
        String result = null;
        String path = params[0];
        String dir = params[1];
        String url = params[2];

        try{
            saveUrl(path,dir,url);
            result = "success";
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    private DownloadListener listener = null;
    public void setListener(DownloadListener listener){
        this.listener = listener;
    }

    /**
     * Null and any string other than "success" both report failure; with no listener the result is
     * dropped.
     */
    protected void onResult(String result){
        if(result == null || !result.equals("success")){
            if(listener != null)
                listener.onDownloadFinished(false);
        }else{
            if(listener != null)
                listener.onDownloadFinished(true);
        }
    }

    public void saveUrl (String path,String dir,String url) throws IOException
    {
        File file = prepareFile(dir,path);
        URL url_ = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
        // Five-second limits on connecting and on each read; a timeout throws, which downloadFile
        // turns into failure.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // Only an HTTP 200 response has its body copied; other codes return without writing.
        if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
            InputStream input = conn.getInputStream();
            FileOutputStream output = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer=new byte[1024];
            int len=0;
            while((len=input.read(buffer)) != -1) {
                output.write(buffer,0,len);
            }
            input.close();
            output.close();
        }

    }


    @Override
    protected Object doInBackground(Object... params) {
        return downloadFile((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
