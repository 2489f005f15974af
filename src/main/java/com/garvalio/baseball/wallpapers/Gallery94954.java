/*
 * Shows the bundled wallpaper images as a grid of square thumbnails and lets the user open one,
 * set it as wallpaper or share it. Thumbnail names come from one string array and full-size names
 * from another, both under the same asset folder, and an adapter position is used as an index into
 * both arrays. A tap goes from ThumbnailHolder to onItemClick, which starts the detail activity
 * with the position; a long press builds a context menu whose choices reach onContextItemSelected
 * with the position as the item id. The wallpaper choice may wait on a storage permission request,
 * keeping the position in selectedItemId until onRequestPermissionsResult resumes it.
 * wallpaperPending is shared between the direct WallpaperManager paths and WallpaperReceiver,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.garvalio.baseball.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is its own ItemClickListener, so the adapter's holders report taps straight back to
 * onItemClick.
 */
public class Gallery94954 extends AndromoActivity implements ItemClickListener
{

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    GalleryAdapter adapter;

    /**
     * Static and read once when the class loads; it must be static because the static nested
     * ThumbnailHolder reads it to decide which context-menu entries to add.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Nothing in this class assigns it, so sharing stays on; it is static for the same reason as
     * wallpaperEnabled.
     */
    private static boolean shareEnabled = true;

    private static AndromoActivity.ParentNavigator navHelper = new AndromoActivity.ParentNavigator();
    /**
     * -1 means the theme color has not been read yet; onCreate fills it once.
     */
    int windowColor = -1;
    private int lastIndex = -1;
    /**
     * Set just before WallpaperManager.setStream and cleared on an IOException or by
     * WallpaperReceiver, so the success toast appears only for wallpaper changes started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both column values are worked out in onCreate from the display size; columnWidth is also the
     * thumbnail side handed to the adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 gives a list, 1 a grid, and any other value falls back to a list; only the grid gets the
     * spacing decoration.
     */
    private int layoutType = 1;

    /**
     * Set to 2 before asking for storage permission; onRequestPermissionsResult resumes the
     * wallpaper action only for code 2.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen position across the asynchronous permission request so the result callback
     * knows which image to use.
     */
    private int selectedItemId;

    private Uri copyAssetToPictures(int itemId, boolean useWallpaperName)
    {
        String assetPath = assetPath(itemId);
        File photoFile = null;
        Uri photoUri = null;

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {

                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last dot, so "a.b.jpg" gives
                // ".jpg".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (useWallpaperName) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        fileExtension = ".jpg";
                    }
                    fileName = "wallpaper";
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File picturesFolder = null;
                // getExternalStoragePublicDirectory exists from API 8; older systems get the same
                // Pictures path built by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Baseball Wallpapers");
                } else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Baseball Wallpapers");
                }
                // Created on first use together with any missing parent folders.
                if (!picturesFolder.exists()) {
                    picturesFolder.mkdirs();
                }
                String picturesFolderPath = picturesFolder.getAbsolutePath();
                if (picturesFolderPath != null) {
                    picturesFolderPath = uniqueFileUri(picturesFolderPath, fileName, fileExtension);
                }
                if (picturesFolderPath != null) {
                    photoUri = Uri.parse(picturesFolderPath);
                    if (photoUri != null) {
                        photoFile = new File(photoUri.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        // AssetManager.openFd only opens assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which lands in the catch
                        // below.
                        copyStream(getResources().getAssets().openFd(assetPath), photoFile);
                        // The scan broadcast lets gallery apps see the new file; findMediaUri
                        // still copes if indexing has not finished yet.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed so that findMediaUri finds no file to offer.
                        photoFile.delete();
                    }
                }
            }
        }
        return photoUri;
    }

    /**
     * Returns the MediaStore content Uri for the file by matching its absolute path against the
     * DATA column. If no row matches but the file exists, it inserts a row holding only the path
     * and returns the new Uri, which covers a file the scanner has not indexed yet; a missing file
     * gives null. The cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String folderPath, String baseName, String fileExtension)
    {
        int fileCount = 0;
        String fileNameString = baseName + fileExtension;
        File f = new File(folderPath, fileNameString);
        while (f.exists()) {
            fileCount++;
            fileNameString = baseName + fileCount + fileExtension;
            f = new File(folderPath, fileNameString);
        }
        return "file://" + folderPath + File.separator + fileNameString;
    }

    /**
     * Copies the asset through an 8 KB buffer until read returns -1. Any IOException is logged and
     * rethrown so copyAssetToPictures can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor descriptor, File destinationFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] bytes = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int n = 0;
            while ((n = in.read(bytes)) != -1) {
                out.write(bytes, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // Closing the buffered output flushes its last bytes; without the close the tail
                // of the image could be lost.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset path of a full-size image, or returns "" when that array entry is empty,
     * which callers test for before doing anything. itemId must be a valid index into the
     * full-size array.
     */
    private String assetPath(int itemId)
    {
        String assetFileName = "";
        String[] fullsizeFilenames = getResources().getStringArray(R.array.Gallery94954_photo_files);
        if (fullsizeFilenames[itemId] != "") {
            assetFileName = "Gallery94954/gallery_0/" + fullsizeFilenames[itemId];
        }
        return assetFileName;
    }

    /**
     * On API 9 and up, or when WallpaperSupport.isSetAsSupported returns true, the work goes to
     * setAsPicture; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setWallpaper(int itemId)
    {
        if (wallpaperEnabled) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isSetAsSupported()) {
                // Launch chooser on Android 2.3+.
                setAsPicture(itemId);
                return;
            }

            // Set as wallpaper on Android 2.2.
            String imagePath = assetPath(itemId);
            if (imagePath != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast handled by
                    // WallpaperReceiver finds it set.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(imagePath);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    try {
                        wpm.setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                    // Two events are sent, one labelled with the asset path and one without a
                    // label.
                    Analytics.trackEvent("Photo", "Set as wallpaper", imagePath);
                    Analytics.trackEvent("Photo", "Set as wallpaper");
                } catch (IOException exception) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Saves a copy of the image to Pictures, gets its MediaStore Uri and opens a chooser for
     * ACTION_ATTACH_DATA so the user picks which app uses the picture. If no activity can handle
     * it, the legacy chooser is shown when available, else the asset is written to
     * WallpaperManager directly as in setWallpaper. Nothing happens when no MediaStore Uri is
     * found.
     */
    private void setAsPicture(int itemId)
    {
        if (wallpaperEnabled) {
            String assetFile = assetPath(itemId);
            if (assetFile == "") {
                return;
            }
            // wallpaperEnabled is true inside this block, so the copy is always named wallpaper
            // plus a number when needed.
            Uri photoUri = copyAssetToPictures(itemId, wallpaperEnabled);
            File photoFile = new File(photoUri.getPath());
            Uri mediaUri = findMediaUri(this, photoFile);
            if (mediaUri != null) {
                Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                i.setDataAndType(mediaUri, "image/*");
                i.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app open the content Uri without holding storage
                // permission itself.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                Analytics.trackEvent("Photo", "Set picture as", assetFile);
                Analytics.trackEvent("Photo", "Set picture as");
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException exception) {
                    // Use legacy wallpaper chooser if no system activities are available.
                    if (WallpaperSupport.hasLegacyChooser()) {
                        WallpaperSupport.showLegacyChooser(this);
                        return;
                    }

                    // The direct WallpaperManager path below repeats setWallpaper's older-system
                    // branch, including the pending flag for the success toast.
                    try {
                        if (assetFile != "") {
                            try {
                                wallpaperPending = true;
                                InputStream inputStream = getResources().getAssets().open(assetFile);
                                WallpaperManager wpm = WallpaperManager.getInstance(this);
                                try {
                                    wpm.setStream(inputStream);
                                } finally {
                                    inputStream.close();
                                }
                                getActivityTitleForAnalytics();
                                Analytics.trackEvent("Photo", "Set as wallpaper", assetFile);
                                Analytics.trackEvent("Photo", "Set as wallpaper");
                            } catch (IOException exception2) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException exception2) {
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        // If the detail class cannot be found the tap is ignored. CLEAR_TOP reuses an existing
        // detail activity in the stack and drops the activities above it.
        try {
            // The detail activity, Gallery94954_Content, is resolved by name.
            Class contentActivityClass = Class.forName("com.garvalio.baseball.wallpapers.Gallery94954_Content");
            Intent contentIntent = new Intent(this, contentActivityClass);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The position may be RecyclerView.NO_POSITION (-1) when the holder had no adapter
            // position; it is passed through unchanged.
            contentIntent.putExtra("index_position", position);
            Navigator.launch(this, contentIntent);
        } catch (ClassNotFoundException exception) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery94954_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem)
    {
        int itemId = aItem.getItemId();
        // NO_POSITION (-1) occurs when the menu was built for a holder that had no adapter
        // position.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(aItem);
        }

        switch (aItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The request code and position are stored before any request so the
                    // permission callback can finish the action.
                    permissionRequestCode = 2;
                    selectedItemId = itemId;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // After an earlier denial a rationale dialog is shown first; both buttons
                        // share one listener and only OK goes on to request the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery94954.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okClickListener).setNegativeButton(android.R.string.cancel, okClickListener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                        }
                    } else {
                        // With permission already granted the wallpaper action runs at once.
                        setWallpaper(itemId);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String assetFile = assetPath(itemId);
                        if (assetFile != "") {
                            // The image is shared as a content Uri under the app's
                            // FileAssetProvider authority with the asset path appended, so no copy
                            // is written; the MIME type is image/jpeg whatever the file extension.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.garvalio.baseball.wallpapers.provider.FileAssetProvider/" + assetFile));
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    // shareIntent stays null when the asset entry is empty, and then nothing is
                    // started.
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(aItem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole life and paired with the unregister in onDestroy;
        // unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the two calls must stay together.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (windowColor == -1) {
            windowColor = ThemeColors.getWindowColor(this);
        }

        setToolbarTitle(R.string.Gallery94954_activity_title);

        recyclerView = findViewById(R.id.recycler);
        // Without a recycler in the layout the grid setup is skipped and only the content ad is
        // loaded.
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The cell is a third of the shorter screen side, then resized to fill the width
            // exactly. For example, with 1080x1920 the width is 360, giving 3 columns of 360; with
            // 1920x1080 it is also 360, giving 6 columns of 320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // The right side is integer division widened to double, so this equals columnCount and
            // the check below adds a column when the width is not a whole number of cells; the
            // width is then split evenly among the columns.
            double refColumnCount = display.getWidth() / columnWidth;
            if (refColumnCount < ((double) display.getWidth() / columnWidth)) {
                columnCount++;
            }
            columnWidth = display.getWidth() / columnCount;

            // Item changes do not alter the RecyclerView's own size, so it can skip measuring
            // itself again on updates.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    //Defaut to list, invalid value:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The final column width doubles as the thumbnail side, so each square thumbnail fills
            // one grid cell.
            adapter = new GalleryAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing between cells is added only in the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadContentAd(this, contentAdLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        // Repeats the content-ad load from onCreate into the same layout whenever onDelayedAdLoad
        // is called.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadContentAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it no longer refers to a destroyed
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        // Supplies photo_index_main, whose views R.id.recycler and R.id.contentAdLayout are looked
        // up in onCreate.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * An inner class so it can read and clear the activity's wallpaperPending; clearing it means a
     * later wallpaper change made elsewhere gives no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Feeds thumbnail file names from the photo index array into square ThumbnailHolder views; the
     * item count is the array length, and each bound view gets its image from ImageCache.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter
    {

        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private ItemClickListener clickListener;
        Resources resources;
        String[] filePaths;
        /**
         * A thumbnail list separate from the full-size array used by assetPath; both sit under the
         * same folder, and a position here must match the same image's index there.
         */
        int photoFilesArrayId = R.array.Gallery94954_photo_index_files;
        private int thumbnailSize;

        public GalleryAdapter(Context context, int thumbnailSize, ItemClickListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.filePaths = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return filePaths.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                String assetPath = "Gallery94954/gallery_0/" + filePaths[position];

                ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, assetPath);
                // The view is tagged with its path before the cache is asked; when a drawable
                // comes back at once it is set and the tag cleared, otherwise the tag stays and
                // the task made above is what the cache was given.
                thumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable bd = imageCache.getBitmapDrawable(assetPath, task);
                if (bd != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bd);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // still gives the view its layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Sizes the thumbnail as a size-by-size square, forwards taps with the adapter position
         * and builds the long-press menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {

            private ItemClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int size, ItemClickListener clickListener)
            {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);
                // With both features off no context menu is attached, so a long press does
                // nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the item is being removed
                    // or rebound; it is passed on as is.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {

                // The position travels as the menu item id, and group ids 1 and 3 are the ones
                // onContextItemSelected switches on; both items use order 0, so they appear in the
                // order added.
                int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }

}
