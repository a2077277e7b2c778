/*
 * Wraps Apache HttpClient for four jobs: reading a GET body as text, posting a form, saving a
 * response to a file (with or without progress reports through ProgressListener), and uploading
 * one file as multipart. Each method builds its own DefaultHttpClient, so the calls share no
 * connection or state and can be made in any order. Text results pass through Utils.removeBom.
 * Failures mostly become null, false or an empty string, but getText and uploadFile let an unknown
 * host surface as UnknownHostException.
 */
package chen.xiaowu.pub.http;

import chen.xiaowu.pub.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 有关http链接到类，发送post和get请求。
 * 
 */
public class HttpUtil {
	/**
	 * 获取文本
	 * @param url
	 * @return 获取到的文本，失败时为null
	 * @throws UnknownHostException
	 */
	public static String getText(String url) throws UnknownHostException {

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		String result;
		try {
			// The status code is not checked, so the body of an error response is returned as text
			// just like a 200 body.
			HttpResponse response = httpclient.execute(get);
			HttpEntity entity = response.getEntity();
			// With no charset given, InputStreamReader decodes using the platform default charset.
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(entity.getContent()));
			StringBuffer stringBuffer = new StringBuffer();
			String content = null;
			try {
				// readLine drops each line terminator and a "\n" is appended instead, so "a\r\nb"
				// comes back as "a\nb\n". Line endings are normalized, and a non-empty result
				// always ends with a newline.
				while ((content = bufferedReader.readLine()) != null) {
					stringBuffer.append(content).append("\n");
				}
			} finally {
				bufferedReader.close();
			}

			result = Utils.removeBom(stringBuffer.toString());
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// A connect timeout is reported the same way as an unknown host, so callers handle one
			// exception type for an unreachable server.
			throw new UnknownHostException();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// Any other failure, I/O errors included, yields null instead of an exception.
			result = null;
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 表单post
	 * @param url
	 * @param params
	 * @return 响应文本，失败时为null
	 */
	public static String postForm(String url,List params){
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			if(params!=null)
			{
				// Params are sent as a UTF-8 url-encoded form body; with null params the POST has
				// no body.
				post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			}
			HttpResponse response = client.execute(post);
			// Any status other than 200 falls through to the final return null, the same as an
			// exception.
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){//成功
				String result = EntityUtils.toString(response.getEntity()).toString();
				return Utils.removeBom(result);
			}
		} catch (ClientProtocolException e) {
			

		}catch (IOException e) {

		}catch (Exception e){
			
		}
		return null;
	}
	/**
	 * 下载文件
	 * @param url
	 * @param filePath
	 * @param name
	 * @return 是否下载成功
	 */
	public static boolean download(String url,String filePath,String name)
	{
		HttpGet get = null;
		try{
			// HttpGet throws IllegalArgumentException for a malformed URL; that case returns false
			// before any file is touched.
			get = new HttpGet(url);//下载的url
		}catch(IllegalArgumentException e)
		{
			return false;
		}
		// filePath and name are joined without a separator, so filePath must end with one, e.g.
		// "/sdcard/dl/" + "a.zip".
		final File file = new File(filePath+name);//保存到本地的文件
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);//get请求
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
			{
				InputStream inputStream = response.getEntity().getContent();
				try {
					// The file is opened only after a 200 response, so a refused request creates
					// no file; an I/O error during the copy leaves a partial one.
					OutputStream outputStream = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[1024];
						int count = 0;
						while ((count=inputStream.read(buffer))!=-1)
						{
							outputStream.write(buffer,0,count);
					
						}
					} finally {
						// The nested finally blocks close the file before the network stream, and
						// each stream is closed even if the other step threw.
						outputStream.close();
					}
				} finally {
					inputStream.close();
				}
				return true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 下载文件，同时更新进度
	 * @param url
	 * @param filePath
	 * @param name
	 * @param l
	 * @param sizeKb 文件大小，单位KB
	 * @return 是否下载成功
	 */
	public static boolean downloadWithProgress(String url,String filePath,String name,ProgressListener l,int sizeKb){
		// sizeKb is used only to turn bytes into a percentage; for example, sizeKb 200 gives
		// 204800 bytes.
		int byteSize = sizeKb * 1024;
		HttpGet get = new HttpGet(url);//下载的url
		File file = new File(filePath+name);//保存到本地的文件
		HttpClient client = new DefaultHttpClient();
		InputStream inputStream = null;
		try {
			HttpResponse response = client.execute(get);
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
			{
				inputStream = response.getEntity().getContent();
				try {
					OutputStream outputStream = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[1024];
						int count = 0;
						int totalSize = 0; 
						while ((count=inputStream.read(buffer))!=-1)
						{

							totalSize+=count;
							// The 100L makes the product a long, so it cannot overflow int for
							// files above about 21 MB. With byteSize 204800, reading 102400 bytes
							// reports 50. A file larger than sizeKb reports values above 100. l is
							// called for every chunk, before that chunk is written.
							l.onProgress((int) (totalSize*100L/byteSize));
							outputStream.write(buffer, 0, count);
						}
					} finally {
						outputStream.close();
					}
				} finally {
					inputStream.close();
				}
				// On success a final 100 is always reported, even if the running values never
				// reached it.
				l.onProgress(100);
				return true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 上传文件，返回响应的第一行
	 */
	public static String uploadFile(String filePath,String url,String keyName) throws UnknownHostException{
		File file = new File(filePath);
		// result starts empty, so a non-200 response or a swallowed exception returns "" rather
		// than null.
		String result = new String();
		DefaultHttpClient client = null;
		try{
			HttpPost post = new HttpPost(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// The connect timeout and the read timeout are both 20 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20*1000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20*1000);
			HttpProtocolParams.setVersion(httpParameters,HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, HTTP.ISO_8859_1);
			// With expect-continue, the client sends the headers first and waits for the server's
			// 100 Continue before streaming the file body.
			HttpProtocolParams.setUseExpectContinue(httpParameters, true);
			
	        post.setParams(httpParameters);
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			multipartEntity.addPart(keyName, new FileBody(file));
			post.setEntity(multipartEntity);
			client = new DefaultHttpClient();
			
			HttpResponse response = client.execute(post);
			if(response!=null && response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				InputStreamReader inputStreamReader = new InputStreamReader(response.getEntity().getContent());
				BufferedReader reader = new BufferedReader(inputStreamReader);
				// Only the first line of the body is read. If the body is empty, this is null, and
				// null is what removeBom receives.
				String temp = reader.readLine();
				result = Utils.removeBom(temp);
			}
			
		}catch (UnknownHostException e){
			e.printStackTrace();
			throw e;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// client stays null if building the request threw, so shutdown runs only once a client
			// exists.
			if(client!=null)
				client.getConnectionManager().shutdown();
		}
		return result;
	}
	
}
