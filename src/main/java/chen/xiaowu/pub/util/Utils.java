/*
 * Stateless helpers covering circle geometry, dp-to-pixel conversion, bracket matching, MD5 hex
 * digests, regex checks on input, width-based shortening, splitting and clean-up of strings, and
 * small clipboard, list and view helpers. The angle helpers build on one another. angleOf measures
 * a point from the direction of decreasing y, turning toward increasing x, in 0..2π.
 * angleDifference subtracts two such angles, angleRatio scales the difference to turns, and
 * pointOnCircle maps a ratio back to a point on the same scale.
 */
package chen.xiaowu.pub.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {
	/** 两点之间的距离 */
	public static double distance(double x1, double y1, double x2, double y2) {
		// Example: (0,0) to (3,4) gives 5.
		double a = x1 - x2;

		double b = y1 - y2;

		double dis = Math.sqrt(Math.abs((a * a)) + Math.abs((b * b)));

		return dis;

	}

	/** 在圆上一点与圆心连线与Y轴的夹角 */
	public static double angleOf(PointF center, PointF target) {
		// Absolute offsets give the angle from the vertical axis in 0..π/2, and the branches below
		// move it into the right quadrant. Example: offset (+1, +1) gives π/4, then the
		// right-below branch gives 3π/4.
		double a = Math.atan2(Math.abs(center.x - target.x),
				Math.abs(center.y - target.y));

		if (target.x >= center.x) {
			if (target.y > center.y) {// 右下角
				a = Math.PI - a;
			}

		} else if (target.y <= center.y) {// 左上角
			a = 2 * Math.PI - a;

		} else {// 左下角
			a += Math.PI;

		}

		return a;

	}

	/**
	 * 求角度范围 弧度为单位
	 * 
	 * @param center
	 *            圆心
	 * @param begin
	 *            起始点
	 * @param end
	 *            到达点
	 */
	public static double angleDifference(PointF center, PointF begin,
			PointF end) {
		// The difference is not wrapped and lies between -2π and 2π; going from just left of the
		// upward axis to just right of it gives almost -2π.
		return angleOf(center, end) - angleOf(center, begin);

	}

	/**
	 * 在圆形上通过半径和360度的角度比找到相应的点
	 * 
	 * @param x
	 *            圆心x坐标
	 * @param y
	 *            圆心y坐标
	 * @param radiusX
	 *            x方向半径
	 * @param radiusY
	 *            y方向半径
	 * @param ratio
	 *            在圆上的角度位置（一般从0到1）
	 */
	public static PointF pointOnCircle(float x, float y, float radiusX,
			float radiusY, double ratio) {
		// The -π/2 shift puts ratio 0 at (x, y - radiusY) and ratio 0.25 at (x + radiusX, y),
		// matching angleOf.
		double radius = 2 * ratio * Math.PI - Math.PI / 2;
		return new PointF((float) (x + radiusX * Math.cos(radius)),
				(float) (y + radiusY * Math.sin(radius)));
	}

	/**
	 * 求角度比
	 * 
	 * @param center
	 *            圆心
	 * @param begin
	 *            起始点
	 * @param end
	 *            到达点
	 */
	public static float angleRatio(PointF center, PointF begin, PointF end) {
		// Example: a quarter turn (π/2) gives 0.25.
		return (float) ((float) angleDifference(center, begin, end) / (2 * Math.PI));
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values, e.g. 3 dp at density 1.5 gives 4.5
		// + 0.5, which truncates to 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 正确的括号匹配 */
	public static int indexOfNested(String str, String openChar,
			String closeChar, int startPoint, int direction) {
		// direction 1 searches left for the opening bracket that matches one at startPoint; other
		// values search right for the closing one. -1 means no match. Example: "(a(b)c)" from 0
		// rightward gives 6, and from 6 leftward gives 0.
		int step = 0;
		int nextOpen = 0;
		int nextClose = 0;

		if (direction == 1) { // 向左
			startPoint--;
			nextOpen = str.lastIndexOf(openChar, startPoint);

			// deep counts brackets still unmatched, starting at one for the bracket at startPoint;
			// the search ends when it reaches zero.
			int deep = 1;
			while (deep != 0 && nextOpen != -1) {

				nextOpen = str.lastIndexOf(openChar, startPoint);
				nextClose = str.lastIndexOf(closeChar, startPoint);

				if (nextOpen < nextClose && nextClose != -1) {
					// 遇到闭括号
					startPoint = nextClose - 1;
					deep++;
					continue;
				}
				if (nextClose < nextOpen && nextOpen != -1) {
					// 遇到开括号
					startPoint = nextOpen - 1;
					deep--;
					continue;
				}
				if (nextOpen >= nextClose || nextClose != -1) {
					return -1;
				}
				deep--;
				startPoint = nextOpen - 1;
				if (nextOpen == 0 && deep != 0) {
					// 到头了也没结果
					return -1;
				}
			}
			if (deep == 0) {
				step = nextOpen;
			} else {
				step = -1;
			}

		} else { // 向右
			startPoint++;

			nextClose = str.indexOf(closeChar, startPoint);
			int deep = 1;
			while (deep != 0 && nextClose != -1) {

				nextClose = str.indexOf(closeChar, startPoint);
				nextOpen = str.indexOf(openChar, startPoint);

				if (nextOpen < nextClose && nextOpen != -1) {
					// 遇到开括号
					startPoint = nextOpen + 1;
					deep++;
					continue;
				}
				if (nextClose >= nextOpen && nextOpen != -1 || nextClose == -1) {
					if (nextOpen < nextClose && nextClose == -1) {
						startPoint = nextClose + 1;
						deep--;
						continue;
					}
					nextClose = -1;
					break;
				}
				// 遇到闭括号
				startPoint = nextClose + 1;
				deep--;
			}
			if (deep != 0) {
				step = -1;

			} else {
				step = nextClose;

			}

		}

		return step;
	}

	public static View inflateView(Context context, int layout, ViewGroup root) {
		// With a non-null root, the view is attached to it and the root, not the new view, is
		// returned.
		return LayoutInflater.from(context).inflate(layout, root);

	}

	public static String md5(String plainText) {
		// Null or empty input, and any failure to encode or hash, all give an empty string.
		if (TextUtils.isEmpty(plainText)) {
			return "";
		}
		byte[] temp;
		try {
			temp = plainText.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return "";
		}

		byte[] md5Bytes;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(temp);
			md5Bytes = md.digest();
			// The 16-byte digest becomes 32 lowercase hex characters.
			return toHexString(md5Bytes, "");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}

	}

	public static boolean isValidUsername(String username) {
		Pattern numberPattern = Pattern
				.compile("^[A-Za-z][A-Za-z0-9_]{5,20}$");
		if (numberPattern.matcher(username).matches()) {
			return true;
		}
		return false;

	}

	public static boolean isPhoneNumber(String phoneNumber) {
		// Exactly eleven digits, starting with 1 and then 3, 5, 7 or 8.
		Pattern pattern = Pattern.compile("^(1[3578])\\d{9}$");
		if (pattern.matcher(phoneNumber).matches()) {
			return true;
		}
		return false;
	}

	public static boolean isValidPassword(String password) {

		Pattern numberPattern = Pattern
				.compile("^[A-Za-z0-9!#$%^&*\\.\\~]{6,20}$");
		if (numberPattern.matcher(password).matches()) {
			return true;
		}
		return false;
	}

	public static boolean matchesDigits(String text, int start, int end) {
		// matches() must cover the whole string, so matchesDigits(t, 11, 11) accepts exactly
		// eleven digits.
		Pattern nnn = Pattern.compile("^[0-9]{" + start + "," + end + "}");
		return nnn.matcher(text).matches();
	}

	public static String ellipsize(String text, int len) {

		String t = text;

		// An eleven-digit string keeps its first eight digits, e.g. 12345678901 gives 12345678....
		if (matchesDigits(text, 11, 11)) {

			t = text.substring(0, 8) + "...";

		} else {

			if ((text.indexOf("Mac_") == 0 || text.indexOf("AA_") == 0
					|| text.indexOf("AC_") == 0 || text.indexOf("Mn_") == 0)
					&& text.length() > 10) {

				// Example: "Mac_ABCDEFGH" gives "M..EFG", taken from the fourth-last up to the
				// second-last character.
				t = "M.." + text.substring(text.length() - 4, text.length() - 1);

			} else {

				final int se = byteLength(text);

				// Above 20 width units, widths are summed until they exceed len - 3, and the text
				// is cut before that character. Example: with len 10 and CJK text, the running
				// widths are 2, 4, 6, 8; 8 > 7 at index 3, so three characters plus "..." remain.
				if (se > 20) {

					int ll = 0;

					char[] temp = text.toCharArray();

					for (int i = 0; i < temp.length; i++) {

						if (temp[i] >= 0x0391 && temp[i] <= 0xFFE5) {

							ll += 2;

						} else if (temp[i] >= 0 && temp[i] <= 255) {

							ll += 1;

						}

						if (ll > len - 3) {

							t = text.substring(0, i) + "...";

							return t;

						}

					}

				}

			}

		}

		return t;

	}

	/**
	 * 字节数组转换成十六进制字符串
	 */
	private static String toHexString(byte[] b, String separator) {
		StringBuilder hexString = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps negative bytes to 0..255, and single digits are zero-padded,
			// so each byte yields two characters followed by separator.
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			hexString.append(hex).append(separator);
		}
		return hexString.toString();
	}

	/**
	 * 分割，无空
	 * 
	 * @param data
	 *            原始字串
	 * @param delim
	 *            分割标志
	 */
	public static ArrayList splitNonEmpty(String data, String delim) {
		// The delimiter is matched literally, not as a regex, and empty pieces are removed:
		// ",a,,b," with "," gives [a, b].
		ArrayList r = new ArrayList();
		int start = 0;
		int stop = 0;
		stop = data.indexOf(delim, start);

		while (stop != -1) {
			r.add(data.substring(start, stop));
			start = stop + delim.length();
			stop = data.indexOf(delim, start);
		}
		r.add(data.substring(start, data.length()));

		int i = 0;
		// The index advances only when nothing was removed, since remove shifts later entries
		// down.
		while (i < r.size()) {
			if (TextUtils.isEmpty((String) r.get(i))) {
				r.remove(i);
				continue;
			}
			i++;
		}
		return r;

	}

	@SuppressLint("NewApi")
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// A null label is passed, and the text replaces the current primary clip.
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);

	}

	public static void swap(List a, int i, int j) {
		Object temp = a.get(i);
		a.set(i, a.get(j));
		a.set(j, temp);
	}

	public static String[] splitBy(String string, String p) {

		// p is a regular expression, and String.split drops trailing empty strings.
		return string.split(p);

	}

	public static String urlEncode(String s) {
		// Uri.encode leaves the apostrophe unescaped, so it is replaced with %27 afterwards.
		return s == null ? null : Uri.encode(s).replaceAll("'", "%27");
	}

	public static int byteLength(String text) {

		int len = 0;
		char[] temp = text.toCharArray();

		for (int i = 0; i < temp.length; i++) {

			// U+0391 through U+FFE5 count two units and U+0000 through U+00FF count one; other
			// characters add nothing. Example: "ab" plus two CJK characters gives 6.
			if (temp[i] >= 0x0391 && temp[i] <= 0xFFE5) {
				len += 2;

			} else if (temp[i] >= 0 && temp[i] <= 255) {
				len += 1;

			}

		}
		return len;

	}

	/**
	 * 去掉字符串中的BOM字符
	 * 
	 * @param input
	 */
	public static String removeBom(String input) {
		// 65279 is U+FEFF; every occurrence is removed, not just a leading one, and i advances
		// only when nothing was deleted.
		final char bom = 65279;
		StringBuffer buf = new StringBuffer(input);
		int i = 0;
		while (i < buf.length()) {
			if (buf.charAt(i) == bom) {
				buf.deleteCharAt(i);
				continue;
			}
			i++;
		}

		return buf.toString();
	}

	public static String mask(String password) {
		String bn = "";

		// One asterisk per char, so only the length survives; empty input gives an empty string.
		for (int i = 0; i < password.length(); i++) {

			bn += "*";

		}

		return bn;

	}

}
