/*
 * Lists audio files from both the internal and external media stores and opens the ringtone editor
 * for a tapped row. Two loaders query the two volumes with the same filter; onLoadFinished keeps
 * each result in its own field and only once both have arrived joins them with a MergeCursor and
 * hands that to the adapter. The adapter's cursor is shared position state: item clicks and the
 * context menu move it to the touched row before reading columns from it. An edit result is passed
 * back as this activity's own result.
 */
package com.telsator.ctmscrtonemnkanta;

import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

public class Mp3_Main extends ListActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Same projection as EXTERNAL_COLUMNS except the last entry, a double-quoted URI that SQLite
     * treats as a string constant, so every row also carries the content URI of its volume.
     */
    private static final String[] INTERNAL_COLUMNS =
            new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.IS_RINGTONE,
                    MediaStore.Audio.Media.IS_ALARM,
                    MediaStore.Audio.Media.IS_NOTIFICATION,
                    MediaStore.Audio.Media.IS_MUSIC,
                    "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
            };

    private static final String[] EXTERNAL_COLUMNS =
            new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.IS_RINGTONE,
                    MediaStore.Audio.Media.IS_ALARM,
                    MediaStore.Audio.Media.IS_NOTIFICATION,
                    MediaStore.Audio.Media.IS_MUSIC,
                    "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
            };

    /**
     * Loader ids that onCreateLoader and onLoadFinished use to tell the two volumes apart;
     * REQUEST_CODE_EDIT shares the value 1 with EXTERNAL_CURSOR_ID but is only compared in
     * onActivityResult.
     */
    private static final int INTERNAL_CURSOR_ID = 0;
    private static final int EXTERNAL_CURSOR_ID = 1;
    private static final int REQUEST_CODE_EDIT = 1;

    private Cursor mInternalCursor;
    private Cursor mExternalCursor;
    private SimpleCursorAdapter mAdapter;
    private boolean mWasGetContentIntent;
    private boolean mShowAll;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.mp3_main);
        try {
            // The cursor starts as null and is supplied later by onLoadFinished; artist, album and
            // title are bound as text, and the icon view goes through the ViewBinder below.
            mAdapter = new SimpleCursorAdapter(
                    this,
                    R.layout.get_albums,
                    null,
                    new String[]{
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media._ID
                    },
                    new int[]{
                            R.id.txt_row_artist_id,
                            R.id.txt_row_album_id,
                            R.id.txt_row_title_id,
                            R.id.img_row_icon_id_apps
                    }, 0);
            setListAdapter(mAdapter);

            getListView().setItemsCanFocus(true);
            // Normal click - open the editor
            getListView().setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position,
                                                long id) {
                            // The row must be selected on the adapter cursor first, since
                            // startRingdroidEditor reads the path from the cursor's current
                            // position.
                            mAdapter.getCursor().moveToPosition(position);
                            startRingdroidEditor();
                        }
                    });

            // Both fields are cleared before the loaders start so onLoadFinished waits for two
            // fresh results before merging.
            mInternalCursor = null;
            mExternalCursor = null;
            getLoaderManager().initLoader(INTERNAL_CURSOR_ID, null, this);
            getLoaderManager().initLoader(EXTERNAL_CURSOR_ID, null, this);
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        }
        // Returning true for the icon view means the adapter skips its own binding for it; false
        // leaves the text views to the default binding.
        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                int id = view.getId();

                if (id == R.id.img_row_icon_id_apps) {
                    setSoundIconFromCursor((ImageView) view, cursor);
                    return true;
                }
                return false;
            }
        });
        registerForContextMenu(getListView());
    }
    /**
     * Picks the icon from the first set flag in the order ringtone, alarm, notification, music;
     * ringtone and music share a drawable, and with no flag set the view keeps whatever image it
     * already had.
     */
    private void setSoundIconFromCursor(ImageView view, Cursor c) {
        if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
            view.setImageResource(R.drawable.ic_music);
        } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) {
            view.setImageResource(R.drawable.ic_access_alarms);
        } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
            view.setImageResource(R.drawable.ic_notifications);
        } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
            view.setImageResource(R.drawable.ic_music);
        }
        String path = c.getString(
                c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        SoundFile.isFilenameSupported(path);
    }
    protected void onActivityResult(
            int requestCode, int resultCode, Intent dataIntent) {
        // Only a RESULT_OK answer to the editor request is forwarded, with its data, to this
        // activity's caller; other codes and results leave the result unchanged.
        if (requestCode != REQUEST_CODE_EDIT) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        setResult(RESULT_OK, dataIntent);
    }
@Override
public void onCreateContextMenu(
        ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfoIn) {
    super.onCreateContextMenu(menu, view, menuInfoIn);

    Cursor c = mAdapter.getCursor();
    // Moves the shared adapter cursor to the long-pressed row so the header shows that row's
    // title.
    c.moveToPosition(((AdapterView.AdapterContextMenuInfo) menuInfoIn).position);
    String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
    menu.setHeaderTitle(title);
}

    private void startRingdroidEditor() {
        Cursor c = mAdapter.getCursor();
        String audioPath = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

        try {
            // The stored file path becomes the intent data, and the explicit class name routes it
            // to Mp3_RingSelectonActivity in this package; any exception while starting it is
            // caught and the list stays as it is.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(audioPath));
            intent.putExtra(
                    "was_get_content_intent",
                    mWasGetContentIntent);
            intent.setClassName("com.telsator.ctmscrtonemnkanta",
                    "com.telsator.ctmscrtonemnkanta.Mp3_RingSelectonActivity");
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } catch (Exception e) {
        }
    }

    /**
     * Builds one query per volume: the id picks the URI and projection, unknown ids return null,
     * and the selection text and argument list grow together so each ? gets its argument in the
     * same order.
     */
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Uri baseUri;
        String[] columns;
        switch(loaderId) {
            case INTERNAL_CURSOR_ID:
                baseUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                columns = INTERNAL_COLUMNS;
                break;
            case EXTERNAL_CURSOR_ID:
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                columns = EXTERNAL_COLUMNS;
                break;
            default:
                return null;
        }

        ArrayList<String> selectionArgs = new ArrayList<String>();
        String selection = "";

        if (mShowAll) {
            // Match everything - ringtones, music, etc.
            selection += "(";
            selection += MediaStore.Audio.Media.DATA + " LIKE ?";
            selectionArgs.add("%");
            selection += ")";
        } else {
            // Match only supported file types
            selection += "(";
            boolean firstType = true;
            // With two supported extensions, say a and b, the selection becomes (((DATA LIKE ?) OR
            // (DATA LIKE ?))) AND (DATA NOT LIKE ?) with arguments %.a, %.b,
            // %espeak-data/scratch%.
            for (String extension : SoundFile.getSupportedExtensions()) {
                selectionArgs.add("%." + extension);
                if (!firstType) {
                    selection += " OR ";
                }
                selection += "(" + MediaStore.Audio.Media.DATA + " LIKE ?)";
                firstType = false;
            }

            selection += ")";
            selection = "(" + selection + ")";
            selection += " AND (" + MediaStore.Audio.Media.DATA + " NOT LIKE ?)";
            selectionArgs.add("%espeak-data/scratch%");
        }

        // Add in the filtering constraints
        String userEnteredFilter = null;
        if (args != null) {
            userEnteredFilter = args.getString("filter");
        }
        // A non-empty filter string in args adds a match on title, artist or album, so a filter x
        // appends %x% three times after the type arguments.
        if (userEnteredFilter != null && userEnteredFilter.length() > 0) {
            String addition =
                    "((" + MediaStore.Audio.Media.TITLE + " LIKE ?)" +
                            " OR (" + MediaStore.Audio.Media.ARTIST + " LIKE ?)" +
                            " OR (" + MediaStore.Audio.Media.ALBUM + " LIKE ?))";
            selection = "(" + selection + " AND " + addition + ")";
            String filter = "%" + userEnteredFilter + "%";
            selectionArgs.add(filter);
            selectionArgs.add(filter);
            selectionArgs.add(filter);
        }

        String[] selectionArgsArray = selectionArgs.toArray(
                new String[selectionArgs.size()]);
        // Each volume is sorted by the title_key column; since MergeCursor concatenates, all
        // internal rows come before all external rows.
        return new CursorLoader(
                this, baseUri, columns, selection, selectionArgsArray,
                MediaStore.Audio.Media.TITLE + "_key");
    }


    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch(loader.getId()) {
            case INTERNAL_CURSOR_ID:
                mInternalCursor = data;
                break;
            case EXTERNAL_CURSOR_ID:
                mExternalCursor = data;
                break;
            default:
                return;
        }

        // Swapping only when both cursors exist keeps the list from showing a half result; a later
        // reload of either volume builds a new merge with the other volume's latest cursor.
        if (mInternalCursor != null && mExternalCursor != null) {
            Cursor mergeCursor = new MergeCursor(
                    new Cursor[]{mInternalCursor, mExternalCursor});
            mAdapter.swapCursor(mergeCursor);
        }
    }

    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to Mp3_Buttons, the menu whose cut button opens this list.
        startActivity(new Intent(getApplicationContext(), Mp3_Buttons.class));
        finish();
    }
}
