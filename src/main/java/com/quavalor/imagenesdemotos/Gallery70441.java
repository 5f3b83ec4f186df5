/*
 * Shows the gallery's bundled image assets as a scrollable grid of square thumbnails and lets the
 * user open one, set it as wallpaper, or share it. The adapter reads thumbnail file names from one
 * string array, while getAssetPath maps the same position into a second array of full-size files,
 * so both arrays must list images in the same order. A long-press menu encodes the position as the
 * item id and the action as the group id; onContextItemSelected routes group 1 through a
 * storage-permission check to applyWallpaper and group 3 to a share chooser. applyWallpaper copies
 * the asset to the shared Pictures folder, registers it with MediaStore and offers an "attach
 * data" chooser, falling back to WallpaperManager. A receiver registered in onCreate and removed
 * in onDestroy shows a success toast when a wallpaper change arrives while wallpaperPending is
 * set.
 */
package com.quavalor.imagenesdemotos;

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
import android.support.v7.app.AlertDialog;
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

public class Gallery70441 extends AndromoActivity
{

    /**
     * Shared by every instance of this activity; only isParentReachable uses it.
     */
    private static NavigationHelper navigationHelper = new NavigationHelper();

    /**
     * Created in onCreate, and only when the layout contains the recycler view.
     */
    GalleryAdapter adapter;
    /**
     * Set to 2 before a permission request; the rationale dialog's listener passes this value, and
     * onRequestPermissionsResult acts only on 2.
     */
    int requestCode;

    /**
     * -1 means the theme has not been resolved yet; onCreate fills it from ThemeHelper.
     */
    int themeId = -1;

    private int selectedPosition = -1;

    /**
     * Evaluated once, when the activity instance is constructed; it gates both the wallpaper menu
     * entry and the wallpaper code path.
     */
    private boolean wallpaperEnabled = (!WallpaperRestriction.isActive());
    /**
     * Together with wallpaperEnabled, decides whether thumbnails get a context menu at all.
     */
    private boolean shareEnabled = true;
    /**
     * Holds the item id chosen in the context menu (the adapter position) across the asynchronous
     * permission request, so the wallpaper step can resume afterwards.
     */
    private int pendingItemId;
    /**
     * Raised just before WallpaperManager.setStream and lowered on failure or when the change
     * broadcast arrives, so the receiver only toasts for changes this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are computed in onCreate before the adapter exists; PhotoViewHolder reads columnWidth
     * to size each thumbnail, so they must be set before any view holder is created.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Layout type, either linear ('0') or grid ('1')
     */
    private int layoutType = 1;

    /**
     * Copy an asset bundled with the app to external storage. Returns uri to newly created file.
     *
     * @return The Uri referring to the copied file.
     */
    private Uri saveAssetToStorage(int index, boolean isWallpaper) {
        AssetFileDescriptor assetFd = null;

        //get the asset file name from the array
        String assetPath = getAssetPath(index);

        // An empty array entry means there is no asset at this index, and the method returns null.
        if (!"".equals(assetPath))
        {
            Uri fileUri = Uri.parse(assetPath);

            if (fileUri != null) {
                String filename = fileUri.getLastPathSegment();
                // The extension keeps its leading dot, so "bike.png" yields ".png".
                String fileExt = filename.substring(filename.lastIndexOf("."));
                String baseName = filename;
                File destinationFile = null;
                // Wallpaper copies use the base name "wallpaper" with the source extension, so
                // repeated copies become wallpaper.jpg, wallpaper1.jpg and so on through
                // uniqueFilePath.
                if (isWallpaper) {
                    baseName = "wallpaper";
                    if (filename != null && !"".equals(filename)) {
                        fileExt = filename.substring(filename.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    baseName = "image";
                    fileExt = ".jpg";
                }

                // From FROYO on, the public Pictures directory comes from the platform; older
                // releases get the same folder built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Imagenes de motos");
                } else {
                    destinationFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Imagenes de motos");
                }
                if (!destinationFile.exists()) {
                    destinationFile.mkdirs();
                }
                String newPath = destinationFile.getAbsolutePath();

                if (newPath != null) {
                    newPath = uniqueFilePath(newPath, baseName, fileExt);
                }
                if (newPath != null) {
                    fileUri = Uri.parse(newPath);
                    if (fileUri != null) {
                        destinationFile = new File(fileUri.getPath());
                    } else {
                        destinationFile = null;
                    }
                } else {
                    destinationFile = null;
                    fileUri = null;
                }
                if (destinationFile != null) {
                    try {
                        // openFd throws an IOException for assets stored compressed in the
                        // package, which ends up in the catch below like any other copy failure.
                        assetFd = getResources().getAssets().openFd(assetPath);

                        copyAssetToFile(assetFd, destinationFile);

                        // Let the media scanner pick up the copied file
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed and no uri is returned.
                        destinationFile.delete();
                        fileUri = null;
                    }
                }
                // Either the file URI of the finished copy or null after a failed copy.
                return fileUri;
            }
        }

        return null;
    }

    /**
     * Maps a position to an asset path by prefixing the gallery's asset folder to the entry in the
     * full-size photo array; an empty entry is returned unchanged and callers treat it as "no
     * image". An index past the end of the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index)
    {
        // Get asset path
        String[] galleryEntries = getResources().getStringArray(R.array.Gallery70441_photo_files);
        String galleryPath = "Gallery70441/gallery_516323_533898_70441/";

        String galleryEntry = galleryEntries[index];
        if (!"".equals(galleryEntry)){
            galleryEntry = galleryPath + galleryEntries[index];
        }

        return galleryEntry;
    }

    private static String uniqueFilePath(String base, String filename, String ext) {
        int suffix = 0;

        String path = filename + ext;
        File f = new File(base, path);
        while (f.exists()) {
            ++suffix;
            path = filename + suffix + ext;
            f = new File(base, path);
        }

        return "file://" + base + File.separator + path;
    }

    /**
     * Streams the asset into the destination file in 8 KB chunks; both streams are closed in
     * finally, and any IOException is logged and rethrown so the caller can delete the partial
     * file.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            byte[] buffer = new byte[8 * 1024];

            int nBytesRead = 0;
            // read returns -1 at end of stream; writing only nBytesRead bytes keeps the last,
            // shorter chunk from being padded with stale buffer data.
            while ((nBytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, nBytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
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
     * Sets the image at the given position as wallpaper, either through a chooser on a MediaStore
     * content URI or by streaming the asset straight into WallpaperManager; every failure path
     * that reports to the user shows the same failure toast.
     */
    private void applyWallpaper(int index) {
        Uri contentUri = null;
        if (wallpaperEnabled) {
            // The chooser path runs on GINGERBREAD and later or when WallpaperChooserSupport
            // reports it is available; otherwise the else branch sets the wallpaper directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperChooserSupport.isAvailable()) {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(index);
                    if (!"".equals(assetPath)) {
                        // A real file on shared storage is needed because the chooser target
                        // receives a MediaStore content URI, which must point at a file path.
                        Uri wallpaperUri = saveAssetToStorage(index, wallpaperEnabled);
                        Intent setWallpaperIntent = null;
                        if (wallpaperUri == null) {
                            Toast.makeText(Gallery70441.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }

                        File wallpaperFile = new File(wallpaperUri.getPath());
                        String wallpaperPath = wallpaperFile.getAbsolutePath();

                        // Check to see if the image is already in MediaStore
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.MediaColumns._ID},
                                MediaStore.MediaColumns.DATA + "=? ",
                                new String[]{wallpaperPath}, null);
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, wallpaperPath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed whether or not a matching row was found.
                        if (c != null) {
                            c.close();
                        }
                        if (contentUri != null) {
                            // ACTION_ATTACH_DATA with an image type lets the user pick any app
                            // that can use an image, such as a "set as wallpaper" handler.
                            setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setWallpaperIntent.setDataAndType(contentUri, "image/*");
                            setWallpaperIntent.putExtra("mimeType", "image/*");

                            Intent chooserIntent = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                // ActivityNotFoundException means no app accepts the request; the
                                // code then uses WallpaperChooserSupport's fallback when it has
                                // one, or sets the wallpaper itself.
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperChooserSupport.hasFallback()) {
                                    WallpaperChooserSupport.showFallback(Gallery70441.this);
                                } else {
                                    try {
                                        if (!"".equals(assetPath)) {
                                            try {
                                                // The pending flag is raised before setStream so the
                                                // WALLPAPER_CHANGED broadcast that follows is
                                                // recognised by the receiver.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(assetPath);
                                                WallpaperManager.getInstance(Gallery70441.this).setStream(in);
                                                in.close();

                                                getActivityTitleForAnalytics();

                                            } catch (IOException exc) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery70441.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException exc) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The direct path streams the bundled asset without copying it to storage and
                // relies on the change broadcast for the success toast.
                String assetPath = getAssetPath(index);
                if (!"".equals(assetPath)) {
                    try {
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(Gallery70441.this).setStream(in);
                        in.close();

                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery70441.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Supplies one cell per entry of the thumbnail array; the item position doubles as the index
     * used by getAssetPath for the full-size image and as the position sent to the content
     * activity.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {

        private ThumbnailCache imageLoader = null;
        private Context context;
        private final LayoutInflater inflater;

        private int arrayId = R.array.Gallery70441_photo_index_files;

        // Load file name from xml
        Resources res = getResources();
        /**
         * Field initialisers of this inner class run in its constructor and use the enclosing
         * activity's resources, so the adapter has to be built once the activity is created.
         */
        String fileNames[] = res.getStringArray(arrayId);

        public GalleryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailCache.getInstance(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder != null) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                if (photoViewHolder != null) {
                    if (photoViewHolder.thumbnail != null) {

                        // Built with the same folder prefix as getAssetPath, but from the
                        // thumbnail array instead of the full-size array.
                        String assetPath = "Gallery70441/gallery_516323_533898_70441/" + fileNames[position];

                        ThumbnailLoadTask imageAsyncTask = new ThumbnailLoadTask(photoViewHolder.thumbnail, assetPath);

                        // The tag holds the requested path while a load may still be outstanding;
                        // it is cleared below once a ready drawable is shown directly.
                        photoViewHolder.thumbnail.setTag(assetPath);
                        // ThumbnailCache receives the load task along with the path; a non-null
                        // result is a drawable that can be applied right away.
                        BitmapDrawable cachedDrawable = imageLoader.load(assetPath, imageAsyncTask);

                        if (cachedDrawable != null) {
                            photoViewHolder.thumbnail.setImageDrawable(cachedDrawable);

                            photoViewHolder.thumbnail.setTag(null);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        //
        // CLASS PHOTO VIEW HOLDER
        //
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * Can stay null if the inflated layout has no thumbnail view; binding checks for that.
             */
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);

                view.setOnClickListener(this);
                // The context-menu listener is attached only when at least one option would be
                // listed, so a long-press shows nothing otherwise.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);

                // Square cells of columnWidth pixels, the value computed in onCreate before the
                // adapter was created.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnWidth);

                if (thumbnail != null) {
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {

                // The current adapter position becomes the index_position extra read by the
                // content activity.
                int position = getAdapterPosition();

                // open the content activity for the selected photo
                try {
                    // The content activity class is resolved by name at runtime; when it cannot be
                    // found the tap does nothing.
                    Intent contentIntent = new Intent(Gallery70441.this, Class.forName("com.quavalor.imagenesdemotos.Gallery70441_Content"));
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position", position);
                    ActivityStarter.start(Gallery70441.this, contentIntent);

                } catch (ClassNotFoundException exception) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View button, ContextMenu.ContextMenuInfo menuInfo) {

                // The position is stored as the menu item id and the action as the group id (1
                // wallpaper, 3 share); onContextItemSelected decodes both.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Gallery context menu
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The item id is the adapter position stored by onCreateContextMenu; -1 means no position,
        // and such items go to the superclass.
        int index = menuItem.getItemId();
        boolean result = true;

        if (index != -1) {
            switch (menuItem.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Both values are saved before asking for permission so
                        // onRequestPermissionsResult, which matches request code 2, can finish the
                        // same request.
                        requestCode = 2;
                        pendingItemId = index;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale should be shown, a dialog explains why; only its OK
                            // button requests the permission, and Cancel leaves the request
                            // dropped.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery70441.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        requestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // With permission already granted, the wallpaper is applied at once
                            // without going through onRequestPermissionsResult.
                            applyWallpaper(pendingItemId);
                        }
                    }
                    break;
                }

                // Group 2 is never added by onCreateContextMenu and has no action here.
                case 2:
                    break;

                case 3: {
                    if (shareEnabled) {
                        Intent shareItemIntent = null;

                        if (shareEnabled) {
                            // Sharing sends a content URI under the app's own provider authority
                            // with the asset path appended, so unlike wallpaper no copy to
                            // external storage is made.
                            shareItemIntent = new Intent(Intent.ACTION_SEND);
                            shareItemIntent.setType("image/jpeg");

                            String assetPath = getAssetPath(index);
                            if (!"".equals(assetPath)) {
                                shareItemIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.quavalor.imagenesdemotos.provider.FileAssetProvider/" + assetPath));

                                shareItemIntent = Intent.createChooser(shareItemIntent, getString(R.string.share_using));
                            } else {
                                shareItemIntent = null;
                            }
                        }
                        // An empty asset path leaves the intent null and nothing is started.
                        if (shareItemIntent != null) {
                            startActivity(shareItemIntent);
                        }
                    }
                    break;
                }

                // Groups other than 1, 2 and 3 go to the superclass, which decides the result.
                default:
                    result = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            result = super.onContextItemSelected(menuItem);
        }

        return result;
    }

    /**
     * Listens for the platform's wallpaper-changed broadcast and reports success only for changes
     * this activity started.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper intent was broadcast and we were waiting for it
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // The theme is resolved only once per instance.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery70441_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Example for a 1080x1920 screen: columnWidth = min(360, 640) = 360 and columnCount =
            // 1080 / 360 = 3. In landscape 1920x1080: columnWidth = min(640, 360) = 360,
            // columnCount = 1920 / 360 = 5.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails are sized to a third of the shorter screen side
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;

            // When the width is not an exact multiple of the cell, the count is rounded up and the
            // width recomputed: 5 < 5.33 gives 6 columns of 1920 / 6 = 320 pixels, so the cells
            // shrink to fill the row instead of leaving a gap.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // Set the layout for the recycler view based on the layout type
            switch (layoutType) {
                // Linear mode
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                // Grid (default)
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // Created only after columnWidth is final, because each view holder reads it when it
            // is constructed.
            adapter = new GalleryAdapter(this);

            if (layoutType == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Runs whether or not the recycler view was found.
        ContentAdHelper.setUp(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; an interrupted request arrives with empty result
        // arrays and leaves the wallpaper unset.
        switch (requestCode) {

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the request with the position saved when the menu item was chosen.
                    applyWallpaper(pendingItemId);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery70441_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so each instance removes its own receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared NavigationHelper with the fixed key "material".
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
