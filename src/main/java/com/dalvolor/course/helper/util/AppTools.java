/*
 * Gathers static helpers shared across screens: network checks, Glide image loading and cache
 * size, byte-size text, date text, upload preparation, MD5 and downloaded-file lookup. Server time
 * strings flow through TimeStamp2Date and formatStamp, week-based dates through weekDay, and every
 * pattern is rendered by format with Locale.CHINA. Upload paths pass through processedImgs, which
 * may swap large images for compressed copies, and getImgRequestBody turns the paths into
 * multipart parts. DownloadFile fetches on a worker thread and reports back on the main thread,
 * while the cheakFileDownload and del helpers find files named "(id)" plus the file name under
 * FileHelper.dowloadFilePath.
 */
package com.dalvolor.course.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.CourseBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.event.DownLoadFileEvent;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Helpers for network state, dates, images, files and multipart bodies.
 * Server times are strings of Unix seconds; dates sent to the server are yyyy-MM-dd.
 */
public class AppTools {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1 (Sunday is 1, Saturday is 7).
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Files of up to 307200 bytes are uploaded as they are; only larger ones are re-encoded.
     */
    private static final long MAX_UPLOAD_BYTES = 300 * 1024;
    /**
     * Longest side, in pixels, that a re-encoded image is scaled down to or below.
     */
    private static final int MAX_UPLOAD_SIDE = 1280;

    /**
     * True while connecting as well as when connected; a null context gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * -1 no network, 1 Wi-Fi (or another unmetered type), 2 mobile data.
     */
    public static int getNetype(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnectedOrConnecting()) {
            return -1;
        }
        // Every connected type other than mobile, Ethernet included, reports 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }

    /**
     * A null context or a missing connectivity service yields null, which both callers treat as no
     * network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The first page, also sent as the "time" value of a refreshing request.
     */
    public static int getRefPage() {
        return 1;
    }

    /**
     * Any lookup failure yields an empty string rather than an exception.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- images

    public static String getCacheSize(Context context) {
        // Sums every file under Glide's photo cache folder recursively and formats the total with
        // getDataSize.
        return getDataSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    public static void clearImageDiskCache(final Context context) {
        // Glide clears memory on the calling thread but needs clearDiskCache off the main thread,
        // hence the separate worker thread.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImg(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadCircleImg(final Context context, String url, final ImageView imageView) {
        // The bitmap is centre-cropped to the view before setCircular, so the circle is cut from a
        // filled square.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    // ---------------------------------------------------------------- sizes

    public static String getDataSize(long size) {
        // Negative sizes show as "0B". Each unit is used below 1024 of the next: 1023 gives
        // "1023B" and 1536 gives "1.50KB".
        if (size < 0) {
            size = 0;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }

    /**
     * Recursive sum of file lengths; a missing path, or a folder whose listFiles returns null,
     * counts as 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    // ---------------------------------------------------------------- dates

    /**
     * A Unix time in seconds (or milliseconds) as a string, to a Date; null if it is not a number.
     */
    public static Date TimeStamp2Date(String time) {
        if (time == null) {
            return null;
        }
        try {
            long value = Long.parseLong(time.trim());
            // Values above 100000000000 are taken as milliseconds and smaller ones as seconds, so
            // "1500000000" is multiplied by 1000.
            return new Date(value > 100000000000L ? value : value * 1000);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * How long ago: 刚刚, N分钟前, N小时前, then the date.
     */
    public static String getDate(Date date) {
        if (date == null) {
            return "";
        }
        // Difference in whole seconds: 150 gives "2分钟前" and 7300 gives "2小时前"; future times and
        // anything a day or older fall through to the date.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff >= 0 && diff < 60) {
            return "刚刚";
        } else if (diff >= 0 && diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff >= 0 && diff < 86400) {
            return diff / 3600 + "小时前";
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * style "-" gives yyyy-MM-dd, "年月日" gives yyyy年MM月dd日.
     */
    public static String getTimeOfDate(String time, String style) {
        // Any style other than "年月日", null included, gives yyyy-MM-dd.
        return formatStamp(time, "年月日".equals(style) ? "yyyy年MM月dd日" : "yyyy-MM-dd");
    }

    public static String getDataYMD(String time) {
        return formatStamp(time, "yyyy-MM-dd");
    }

    public static String getDataYMD_HS(String time) {
        return formatStamp(time, "yyyy-MM-dd HH:mm");
    }

    public static String getDataDeliverByString(String time) {
        return formatStamp(time, "yyyy-MM-dd HH:mm");
    }

    public static String getCurData() {
        // No separators, for example four digits of year then two of month and two of day.
        return format(new Date(), "yyyyMMdd");
    }

    /**
     * Today in the format of getWeekDateOnly.
     */
    public static String getCurDataShort() {
        return format(new Date(), "MM-dd");
    }

    /**
     * yyyy-MM-dd of weekday day (0 Monday .. 4 Friday) of the week weekOffset weeks from this one.
     */
    public static String getWeekDate(int weekOffset, int day) {
        return format(weekDay(weekOffset, day).getTime(), "yyyy-MM-dd");
    }

    /**
     * MM-dd of that weekday, for the column headers.
     */
    public static String getWeekDateOnly(int weekOffset, int day) {
        return format(weekDay(weekOffset, day).getTime(), "MM-dd");
    }

    public static String getWeekDat(int weekOffset, int day) {
        return getWeekDate(weekOffset, day);
    }

    private static Calendar weekDay(int weekOffset, int day) {
        Calendar c = Calendar.getInstance();
        // Days back to this week's Monday: DAY_OF_WEEK runs Sunday 1 to Saturday 7, so Monday
        // gives (2+5)%7=0 and Sunday gives 6. On a Wednesday (4), getWeekDate(1, 4) adds -2+7+4=9
        // days and lands on next week's Friday.
        int sinceMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -sinceMonday + weekOffset * 7 + day);
        return c;
    }

    /**
     * The Friday of the week i weeks from this one: "yyyy年MM月dd  本周" or "yyyy年MM月dd  i周后".
     */
    public static String getDataSelectorWeekDate(int i) {
        // Uses weekday 4, so i=2 gives the Friday two weeks ahead followed by "2周后".
        return format(weekDay(i, 4).getTime(), "yyyy年MM月dd") + "  " + (i == 0 ? "本周" : i + "周后");
    }

    /**
     * The day i days from today: "yyyy年MM月dd  星期X".
     */
    public static String getFetureDate(int i) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, i);
        // Calendar's DAY_OF_WEEK runs from 1, so subtracting 1 indexes WEEK_NAMES.
        return format(c.getTime(), "yyyy年MM月dd") + "  " + WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The second term runs from February to August, the first from September to January.
     */
    public static boolean isSecondTerm() {
        // Calendar.MONTH is zero-based, so 1 is added to get month numbers 1 to 12.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month >= 2 && month <= 8;
    }

    /**
     * "MM月dd日 星期X 第N节 " of a lesson.
     */
    public static String getCourseInfo(CourseBean course) {
        Calendar c = courseDay(course);
        // An unparsable or missing course date drops the date part, leaving only "第N节 ".
        String day = c == null ? "" : format(c.getTime(), "MM月dd日") + " " + WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1] + " ";
        return day + "第" + course.getOrder() + "节 ";
    }

    public static String getCourseTitle(CourseBean course) {
        return getCourseInfo(course) + nonNull(course.getClass_name()) + " " + nonNull(course.getSubject_name());
    }

    /**
     * "yyyy年MM月dd日 星期X" of a lesson.
     */
    public static String getCourseDate(CourseBean course) {
        Calendar c = courseDay(course);
        return c == null ? "" : format(c.getTime(), "yyyy年MM月dd日") + " " + WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar courseDay(CourseBean course) {
        if (course == null || course.getDate() == null) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            // The course date must be yyyy-MM-dd; a ParseException gives null instead of failing.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(course.getDate()));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    private static String formatStamp(String time, String pattern) {
        Date date = TimeStamp2Date(time);
        // Input that is not a number comes back unchanged, for example "abc" stays "abc", and null
        // becomes "".
        return date == null ? nonNull(time) : format(date, pattern);
    }

    private static String format(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, so a fresh one per call keeps threads from sharing
        // it.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- uploads

    /**
     * The multipart file parts of the picked images, in order. Empty entries (the add-photo tile)
     * and missing files are skipped.
     */
    public static Map<String, RequestBody> getImgRequestBody(ArrayList<String> paths) {
        Map<String, RequestBody> map = new LinkedHashMap<>();
        if (paths == null) {
            return map;
        }
        int i = 0;
        for (String path : paths) {
            // Skips null and empty entries and paths that are not an existing regular file, so no
            // part is sent for them.
            if (path == null || path.length() == 0 || !new File(path).isFile()) {
                continue;
            }
            String name = new File(path).getName();
            // The content type comes from the extension alone; anything not .png or .gif is sent
            // as image/jpeg.
            String type = name.toLowerCase(Locale.US).endsWith(".png") ? "image/png"
                    : name.toLowerCase(Locale.US).endsWith(".gif") ? "image/gif" : "image/jpeg";
            // When the key is placed inside a Content-Disposition name="..." header, the embedded
            // quotes end the name and add a filename, giving name="file0"; filename="a.jpg".
            map.put("file" + i + "\"; filename=\"" + name, RequestBody.create(MediaType.parse(type), new File(path)));
            // Only included files advance i, so names stay contiguous (file0, file1, ...) even
            // when entries are skipped.
            i++;
        }
        return map;
    }

    /**
     * The picked image paths without empty entries; large images are scaled down and re-encoded
     * as JPEG in the cache directory.
     */
    public static ArrayList<String> processedImgs(Context context, ArrayList<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        if (paths == null) {
            return result;
        }
        for (String path : paths) {
            if (path == null || path.length() == 0) {
                continue;
            }
            // Each kept entry is either the original path or the path of a compressed copy; the
            // order of the input is kept.
            result.add(compress(context, path));
        }
        return result;
    }

    private static String compress(Context context, String path) {
        File src = new File(path);
        // A null context, a missing file, or a file within MAX_UPLOAD_BYTES is returned untouched.
        if (context == null || !src.isFile() || src.length() <= MAX_UPLOAD_BYTES) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longest side fits: a 4000x3000 image needs
        // 4000/4=1000, so it is decoded at sample 4 as 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_UPLOAD_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Named from the MD5 of the source path, so compressing the same source again overwrites
        // the same cache file.
        File out = new File(context.getCacheDir(), "upload_" + md5(path) + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // Always re-encoded as JPEG at quality 80, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            // The finally block runs after the return value is computed, so the bitmap is recycled
            // and the stream closed before the caller gets the path.
            bitmap.recycle();
            close(os);
        }
    }

    // ---------------------------------------------------------------- files

    public static boolean fileIsExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static void sendBroadCaseRemountSDcard(Context context, String path) {
        // Asks the media scanner to index the file so it appears in gallery and media apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0 to 255, so each byte yields
                // exactly two hex digits and the result has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 were unavailable, the string's hashCode stands in for the name,
            // which is shorter and less distinct.
            return String.valueOf(text.hashCode());
        }
    }

    public static String subTextString(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        // Longer text keeps the first length characters and gains "...", so the result is length
        // plus 3 characters long.
        return text.substring(0, length) + "...";
    }

    /**
     * Fetches url into savePath on a background thread (through a temporary file), then posts
     * DownLoadFileEvent(savePath) on the main thread. A failure shows R.string.source_err.
     */
    public static void DownloadFile(final Activity activity, final String url, final String savePath) {
        // Created up front so the worker can post its result back to the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the blocking Retrofit execute off the main thread, where Android forbids
                // network calls.
                final boolean ok = download(url, new File(savePath));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            EventBus.getDefault().post(new DownLoadFileEvent(savePath));
                        } else if (activity != null && !activity.isFinishing()) {
                            ToastUtil.show(activity, R.string.source_err);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean download(String url, File target) {
        // Data goes to a ".tmp" sibling first, so the target path only ever receives a complete
        // file through rename.
        File tmp = new File(target.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            Response<ResponseBody> response = ApiEngine.getInstance().getApiService().downLoadFile(url).execute();
            // A non-2xx status or an empty body counts as failure before any file is created.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            in = response.body().byteStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            // Success depends on the rename; if it fails, the finally block removes the temp file
            // and the target is left as it was.
            return tmp.renameTo(target);
        } catch (Exception e) {
            return false;
        } finally {
            close(in);
            close(out);
            // After a successful rename the temp file no longer exists, so this delete only cleans
            // up after failures.
            tmp.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Whether the resource's file is in the download directory, as "(id)" + the last segment of
     * its file_path.
     */
    public static boolean cheakFileDownload(ResourceBean resource) {
        if (resource == null || resource.getFile_path() == null) {
            return false;
        }
        String path = resource.getFile_path();
        // Only the part after the last '/' is used: for id "12" and "a/b/c.pdf" it checks
        // "(12)c.pdf", and a path with no '/' is used whole.
        return downloadFile(resource.getId(), path.substring(path.lastIndexOf('/') + 1)).isFile();
    }

    public static boolean cheakFileDownload(TaskInfo task) {
        return task != null && downloadFile(task.getId(), task.getFileName()).isFile();
    }

    /**
     * Deletes the partial file of a download still in progress.
     */
    public static void delLoadingFile(TaskInfo task) {
        if (task != null) {
            File file = downloadFile(task.getId(), task.getFileName());
            // Removes both a ".tmp" sibling and the named file, since the partial data may sit in
            // either.
            new File(file.getPath() + ".tmp").delete();
            file.delete();
        }
    }

    public static void delCompleteFile(TaskInfo task) {
        if (task != null) {
            downloadFile(task.getId(), task.getFileName()).delete();
        }
    }

    private static File downloadFile(String id, String fileName) {
        // Concatenated as a string, so the download folder path must not end with '/'; id "12"
        // with "c.pdf" gives "<folder>/(12)c.pdf".
        return new File(FileHelper.dowloadFilePath + "/(" + id + ")" + fileName);
    }
}
