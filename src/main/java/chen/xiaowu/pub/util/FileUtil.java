/*
 * Static java.io helpers for naming, copying, deleting and checking files. The copy and check
 * methods report failure as false rather than throwing, and copyFile opens the source and leaves
 * the byte loop to copyStream.
 */
package chen.xiaowu.pub.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import chen.xiaowu.pub.image.BitmapUtil;

public class FileUtil {
	
	/**返回当前系统时间(以100毫秒为单位)*/
	public static final String currentTimestamp(){
		// Dividing milliseconds by 100 gives tenths of a second, so 1234567 ms becomes "12345".
		return String.valueOf(System.currentTimeMillis()/100);
	}
	
	/**从完整的路径中提取文件名*/
	public static final String getFileName(String imgPath){
		// Takes whichever separator, backslash or slash, occurs later, so "a/b\c.jpg" gives
		// "c.jpg". When neither occurs, lastIndexOf gives -1 and the whole path is returned.
		int vlp = imgPath.lastIndexOf("\\") > imgPath.lastIndexOf("/") ?
				imgPath.lastIndexOf("\\") : imgPath.lastIndexOf("/");
		return imgPath.substring(vlp + 1, imgPath.length());
	}
	
	/**将drawable中的图象保存为指定路径的JPEG文件*/
	public static final void saveDrawable(Context context,int drawable,String path){
		Bitmap b=BitmapUtil.fromDrawable(context.getResources().getDrawable(drawable));
		BitmapUtil.saveBitmap(path, b, Bitmap.CompressFormat.JPEG);
		
	}
	
	/**删除目录和目录中的文件*/
	public static void deleteRecursive(File file)
	{
			// Files are deleted directly. Directories are emptied depth-first before being
			// removed, since File.delete fails on a non-empty directory.
			if(file.isFile())file.delete();
			else if(file.isDirectory()){
				File[] files = file.listFiles();
				if(files==null||files.length==0)file.delete();
				else{
					for (int i = 0; i < files.length; i++) {
						deleteRecursive(files[i]);
					}
					file.delete();
				}
			}
	}
	
	/**从输入流复制文件*/
	public static boolean copyStream(InputStream input, String out) {
		int byteread = 0; // 读取的字节数
		int bytesum = 0;
		boolean result = false;
		OutputStream out2 = null;
		try {
			// The caller keeps input open. Only the output stream is closed, in finally, even when
			// a read or write fails.
			out2 = new FileOutputStream(out);
			byte[] buffer = new byte[1444];
			while ((byteread = input.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				System.out.println(bytesum);
				out2.write(buffer, 0, byteread);
			}
			result = true;
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
			result = false;
		} finally {
			if (out2 != null) {
				try {
					out2.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**复制单个文件*/
	public static boolean copyFile(String oldPath, String newPath) {
		boolean result = false;
		InputStream in;
		try {

			File oldfile = new File(oldPath);
			if (oldfile.exists()) {
				in = new FileInputStream(oldPath);
				result = copyStream(in, newPath);
				in.close();
			} else {
				result = false;
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 清空目录（删除其中所有文件和子目录，不可恢复）
	 * @param path 要清空的目录
	 * @return 总是为真
	 */
	public static boolean clearDirectory(String path){
		File file=new File(path);
		// Only the contents are removed and the directory itself stays. A non-directory path is
		// left alone, yet the result is true either way.
		if(file.isDirectory()){
			File[] files = file.listFiles();
			if(files==null||files.length==0);
			else{
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
		}
		return true;
	}
	
	/**检查指定的路径是否存在*/
	public static boolean exists2(final String path){
		try {
			if(new File(path).exists())return true;
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
