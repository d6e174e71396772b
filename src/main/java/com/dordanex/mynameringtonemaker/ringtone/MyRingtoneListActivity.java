/*
 * Lists external audio files whose path contains NameRingtone, newest first, and offers actions on
 * each row through a context menu: play, delete, share, rename, set as default ringtone and assign
 * to a contact. onCreate runs the query, binds it through a SimpleCursorAdapter and registers the
 * list for context menus. onCreateContextMenu and onContextItemSelected move the adapter's single
 * shared cursor to the pressed row, and the action methods then read that current row instead of
 * taking a position. Delete removes the file and its media row and requeries; rename moves the
 * file into the NameRingtone folder, asks the media scanner to index the new path and deletes the
 * old path's row.
 */
package com.dordanex.mynameringtonemaker.ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.wallpaper.ringtone.dordanex.mynameringtonemaker.R;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.AdRequest;
import unnamed.CursorUtils;

public class MyRingtoneListActivity extends Activity
{
  /**
   * Its cursor is the same object as the cursor field, and that cursor's position is the state
   * every row action reads.
   */
  public SimpleCursorAdapter adapter;
  public Button cancelButton;
  /**
   * Managed through startManagingCursor in onCreate; deleteRingtone requeries it after a removal.
   */
  public Cursor cursor;
  public ListView listView;
  public Button saveButton;
  /**
   * Written only by findRingtoneUri, which shareRingtone calls just before sending it; null when
   * no media row matched.
   */
  public Uri selectedUri;
  public AdView adView;
  public ImageView backButton;
  /**
   * Loads the banner in R.id.adView, registering the ID from the testID string resource as a test
   * device.
   */
  public final void initAdView()
  {
	  adView=findViewById(R.id.adView);
	  AdRequest.AdRequestBuilder builder=new AdRequest.AdRequestBuilder();
	  builder.addTestDevice(getResources().getString(R.string.testID));
	  AdRequest adRequest=builder.build();
	  adView.loadAd(adRequest);
  }
  
  /**
   * Adapter.getItem moves the shared cursor to this position.
   */
  public void playRingtoneAt(int position)
  {
    try
    {
      Cursor row = (Cursor)this.adapter.getItem(position);
      // _data holds the file path, which the player receives as a plain string under audiourl.
      String url = row.getString(row.getColumnIndexOrThrow("_data"));
      Intent intent = new Intent(MyRingtoneListActivity.this,RingtonePlayerActivity.class);
      intent.putExtra("audiourl",url);
      startActivity(intent);

      return;
    }
    catch (Exception e)
    {
      // Any failure, such as a missing column, is only logged and no player is started.
      e.printStackTrace();
    }
  }

  /**
   * Looks up the media row whose _data is path and stores its content URI in selectedUri,
   * or null when there is none.
   */
  public void findRingtoneUri(Context context, String path)
  {
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[2];
    projection[0] = MediaStore.MediaColumns.DATA;
    projection[1] = "_id";
    // Exact match on the file path; managedQuery ties this cursor's lifetime to the activity.
    Cursor c = managedQuery(uri, projection, MediaStore.MediaColumns.DATA + " = ?", new String[] { path }, " _id DESC");
    int n = c.getCount();
    // Reset before the search so a path with no row leaves null instead of an earlier URI.
    this.selectedUri = null;
    if (n > 0)
    {
      c.moveToFirst();
      // Every match overwrites selectedUri; with _id DESC ordering the last row visited, the
      // lowest _id, wins.
      for (int i = 0; i < n; i++)
      {
        // The row id is appended as a path segment to the external audio URI.
        this.selectedUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, CursorUtils.getRowId(c));
        c.moveToNext();
      }
    }
    return;
  }
 
  /**
   * The icon is set only when the row is flagged as ringtone or music; a row with both flags 0
   * keeps whatever image the layout or a reused row view already shows.
   */
  public final void setRingtoneIcon(ImageView icon, Cursor row)
  {
    if((row.getInt(row.getColumnIndexOrThrow("is_ringtone"))==0) && (row.getInt(row.getColumnIndexOrThrow("is_music"))==0)){
    	
    }
    else{
      icon.setImageResource(R.drawable.ringtone_icon_1);	
    }
  }

  /**
   * The alert cannot be cancelled and its only button finishes the activity, so any error shown
   * here ends this screen.
   */
  public final void showError(CharSequence message)
  {
    new AlertDialog.Builder(this).setTitle("Error").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        MyRingtoneListActivity.this.finish();
      }
    }).setCancelable(false).show();
  }
  /**
   * Deletes every media row whose DATA equals path, using the content URI for that path's storage
   * volume. The title is cut from the path first: for /x/NameRingtone/bob.mp3 the text after the
   * last slash is bob.mp3 and the text before its last dot is bob; a file name with no dot makes
   * the second substring throw.
   */
  public void removeFromMediaStore(String path) {  
	  
	  String titleKeyword = ".";  
	String realpath = path;
	 String title = path;
	 title = title.substring(realpath.lastIndexOf("/")+1);
	 title = title.substring(0,title.lastIndexOf(titleKeyword));
	 ContentValues values  = new ContentValues();  

	  values.put(MediaStore.MediaColumns.DATA,realpath);
	   values.put(MediaStore.MediaColumns.TITLE,title);  
	   values.put(MediaStore.MediaColumns.SIZE,new File(realpath).length());  
	   values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");  
	  values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));  
	 values.put(MediaStore.Audio.Media.IS_RINGTONE, true);  

	  values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);  
	  values.put(MediaStore.Audio.Media.IS_ALARM, false);  
	  values.put(MediaStore.Audio.Media.IS_MUSIC, false);  
	  
	  Uri uri = MediaStore.Audio.Media.getContentUriForPath(realpath);
	  this.getContentResolver().delete(uri,MediaStore.MediaColumns.DATA + "=?",new String[] { realpath });  
	
	 }
  /**
   * Passes the selected row's content URI as a string under mp3Uri, so the cursor must already sit
   * on that row. Returns true even when starting fails and the exception is only logged.
   */
  public final boolean assignToContact(MenuItem item)
  {
    try
    {
      Intent intent = new Intent(getApplicationContext(), CreateContactListActivity.class);
      intent.putExtra("mp3Uri", getSelectedUri().toString());
      startActivity(intent);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }

  public final void confirmDelete()
  {
    Cursor cursor=this.adapter.getCursor();
    // Position of the row the menu action chose, kept for the Delete handler below.
    final int position = cursor.getPosition();
    
    cursor.getString(cursor.getColumnIndexOrThrow("artist"));
    cursor.getInt(cursor.getColumnIndexOrThrow("is_ringtone"));
    
        new AlertDialog.Builder(this).setTitle("Delete Ringtone").setMessage("Are you sure?").setPositiveButton("Delete", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          // The list may have bound other rows since, so the shared cursor goes back to the row
          // chosen here first.
          MyRingtoneListActivity.this.adapter.getCursor().moveToPosition(position);
          MyRingtoneListActivity.this.deleteRingtone();
        }
      }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
        }
      }).setCancelable(true).show();
  }

  /**
   * Path and title come from the current cursor row, which onContextItemSelected has positioned;
   * the dialog opens prefilled with the title.
   */
  public final void showRenameDialog()
  {
	String filePath  =null;
      Cursor row=adapter.getCursor();
      filePath = row.getString(row.getColumnIndexOrThrow("_data"));
      String filename = row.getString(row.getColumnIndexOrThrow("title"));
      RenameDialog renameDialog=new RenameDialog(this,getResources(),filename,filePath);
      renameDialog.show();
  }

  /**
   * Turns the row's path into a content URI through findRingtoneUri and offers it in a chooser; if
   * no media row matches, EXTRA_STREAM is null.
   */
  public void shareRingtone()
  {
    Cursor row = this.adapter.getCursor();
    String filepath =row.getString(row.getColumnIndexOrThrow("_data"));
    try {
        findRingtoneUri(MyRingtoneListActivity.this,filepath);
        
    	Intent share = new Intent(Intent.ACTION_SEND);
    	share.setType("audio/*");
    	share.putExtra(Intent.EXTRA_STREAM,selectedUri);
    	Intent chooser = Intent.createChooser(share, "Share File");
    	startActivity(chooser);
    } catch (Exception e) {
        e.printStackTrace();

    }
  }

  /**
   * Matches any external audio row whose path contains NameRingtone anywhere, newest date_added
   * first. SQLite LIKE ignores ASCII case, so a folder named nameringtone matches too. Files
   * renamed by RenameDialog land in that folder and stay listed.
   */
  public final Cursor queryRingtones()
  {
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[10];
    projection[0] = "_id";
    projection[1] = MediaStore.MediaColumns.DATA;
    projection[2] = MediaStore.MediaColumns.TITLE;
    projection[3] = MediaStore.MediaColumns.ARTIST;
    projection[4] =  MediaStore.MediaColumns.ALBUM;
    projection[5] = MediaStore.MediaColumns.DATE_ADDED;
    projection[6] = MediaStore.Audio.Media.IS_RINGTONE;
    projection[7] = MediaStore.Audio.Media.IS_ALARM;
    projection[8] = MediaStore.Audio.Media.IS_NOTIFICATION;
    projection[9] = MediaStore.Audio.Media.IS_MUSIC;    
    return super.getContentResolver().query(uri, projection, MediaStore.MediaColumns.DATA + " like ? ", new String[] { "%NameRingtone%" }, "date_added DESC");
  }

  /**
   * Builds the URI from the current row's _id: _id 42 gives the external audio URI with /42
   * appended. Callers must have moved the cursor to the intended row first.
   */
  public final Uri getSelectedUri()
  {
    Cursor row = this.adapter.getCursor();
    return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getLong(row.getColumnIndex("_id")));
  }

  /**
   * Removes the current row's file, then its media row by URI, then requeries so the list drops
   * the entry.
   */
  public final void deleteRingtone()
  {
	  
    Cursor cursor=this.adapter.getCursor();
    File file= new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
    if(file.delete()){
    	
    }
    else{
    	// showError's OK finishes the activity. The media row stays while its file does, so the
    	// list keeps showing the file.
    	showError("Unable to delete file");
    	// When delete reports failure but the file is already gone, execution continues and the
    	// media row is still removed.
    	if (file.exists()) {
    		return;
    	}
    }
    getContentResolver().delete(getSelectedUri(), null, null);
    // this.cursor is the adapter's cursor, so requerying it refreshes the rows the list shows.
    this.cursor.requery();
    adapter.notifyDataSetChanged();
  }

  public final void setAsDefaultRingtone()
  {
    try
    {
      // Writes the row's content URI as the system default ringtone; any exception from this call
      // is only logged and no toast appears.
      RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, getSelectedUri());
      Toast.makeText(getApplicationContext(), "Changed default ringtone", Toast.LENGTH_SHORT).show();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onBackPressed()
  {
    finish();
    super.onBackPressed();
  }

  public boolean onContextItemSelected(MenuItem item)
  {
    // Binding rows moves the shared cursor, so it is put back on the row whose menu this is.
    this.adapter.getCursor().moveToPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
    // onCreateContextMenu adds items 5 to 9. Ids 1 to 3 and unknown ids go to the default
    // handling, and 4 only logs the row's path and artist.
    switch (item.getItemId())
    {
    default:
      return super.onContextItemSelected(item);
    case 1:
      return super.onContextItemSelected(item);
    case 2:
      return super.onContextItemSelected(item);
    case 3:
      return super.onContextItemSelected(item);
    case 4:
      Cursor row = this.adapter.getCursor();
      Log.e("", "File Path" + row.getString(row.getColumnIndexOrThrow("_data")));
      Log.e("", "artist" + row.getString(row.getColumnIndexOrThrow("artist")));
      return true;
    case 5:
      confirmDelete();
      return true;
    case 6:
    	setAsDefaultRingtone();
    	return true;
    case 7:
    	assignToContact(item);
        return true;
      
    case 8:
      shareRingtone();
      return true;
    case 9:
    	showRenameDialog();
        Log.e("", "Click Here  Rename::");
        return true;
    }
   
  }
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, which would otherwise make this
    // call throw.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_ringtonelist);
    initAdView();
    // Allow file:// URIs to be handed to other apps on API 24+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
            // Looked up by reflection because this StrictMode method is hidden from the public
            // SDK; on failure the exception is logged and the policy stays as it was.
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
    this.listView = findViewById(R.id.listview);
    backButton=findViewById(R.id.btn_back);
    findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        MyRingtoneListActivity.this.finish();
      }
    });
    this.cursor = queryRingtones();
    // Lets the activity deactivate and requery this cursor along with its own lifecycle.
    startManagingCursor(this.cursor);
    // SimpleCursorAdapter pairs these columns with viewIds by index. Artist, album and title
    // all bind to row_title in that order, so title is the text left showing.
    String[] columns = new String[5];
    columns[0] = MediaStore.MediaColumns.ARTIST;
    columns[1] = MediaStore.MediaColumns.ALBUM;
    columns[2] = MediaStore.MediaColumns.TITLE;
    // _id is bound twice only to reach the icon and options views; the ViewBinder fills both
    // itself instead of setting text.
    columns[3] = "_id";
    columns[4] = "_id";
    int[] viewIds = new int[5];
    viewIds[0] = R.id.row_title;
    viewIds[1] = R.id.row_title;
    viewIds[2] = R.id.row_title;
    viewIds[3] = R.id.row_icon;
    viewIds[4] = R.id.row_options_button;
    this.adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.row_select_audio, this.cursor, columns, viewIds)
    {
      public View getView(int position, View convertView, ViewGroup parent)
      {
        View view = super.getView(position, convertView, parent);
        // Even and odd positions alternate between two row backgrounds.
        if(position%2==0){
        	view.setBackgroundResource(R.drawable.list_patti_1);	
        }
        else{
        	view.setBackgroundResource(R.drawable.list_patti_2);	
        }
        return view;
      }
    };
    this.listView.setDivider(null);
    this.listView.setAdapter(this.adapter);
    this.listView.setItemsCanFocus(true);
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MyRingtoneListActivity.this.playRingtoneAt(position);
      }
    });
    this.adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder()
    {
      public boolean setViewValue(View view, Cursor row, int columnIndex)
      {
        // The options button opens the context menu for its row; returning true stops the adapter
        // from writing text into it.
        if (view.getId() == R.id.row_options_button)
        {
          view.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              MyRingtoneListActivity.this.openContextMenu(view);
            }
          });
          return true;
        }
        // Title columns return false so SimpleCursorAdapter sets their text the default way.
        if (view.getId() != R.id.row_icon)
          return false;
        MyRingtoneListActivity.this.setRingtoneIcon((ImageView)view, row);
        return true;
      }
    });
    // Long presses on rows open the menu built in onCreateContextMenu.
    registerForContextMenu(this.listView);
  }

  public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The header title comes from the pressed row; onContextItemSelected moves the cursor back
		// to it for the chosen action.
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		String title = cursor
		.getString(cursor.getColumnIndexOrThrow("title"));
          android.view.LayoutInflater inflater = getLayoutInflater();
          View view = inflater.inflate(R.layout.popup_title, null);
          TextView textView = view.findViewById(R.id.txt_display_title);
          textView.setText(title);
        menu.setHeaderView(view);
          
		// Item ids match the cases in onContextItemSelected; the order here is the order shown.
		menu.add(Menu.NONE, 5, Menu.NONE,"Delete");
          menu.add(Menu.NONE, 8, Menu.NONE, "Share");
          menu.add(Menu.NONE, 9, Menu.NONE, "Rename");
          menu.add(Menu.NONE, 6, Menu.NONE, "Set as Default Ringtone");
          menu.add(Menu.NONE, 7, Menu.NONE, "Assign to Contact");

	}  

  public void onResume()
  {
    super.onResume();
  }

  public void onStart()
  {
    super.onStart();
  }

  public void onStop()
  {
    super.onStop();
  }

  /**
   * Rename form for one file: the field starts with the media title, and Save moves the file into
   * the NameRingtone folder under the typed name, keeping the old extension.
   */
  public class RenameDialog extends Dialog{
	  
	  public EditText fileNameField;
	  
	  /**
	   * Absolute path of the file being renamed, taken from the row's _data.
	   */
	  public String filePath;
	  public RenameDialog(Context context,Resources resources,String fName,String fPath){
	        
	        super(context);
	        filePath =fPath;
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.file_rename);
	        
	        TextView txtTitle = findViewById(R.id.txt_display_title);
	        txtTitle.setText("Rename :");
	         
	        fileNameField =  findViewById(R.id.filename);
	        fileNameField.setText(fName);
	        fileNameField.setOnFocusChangeListener(new View.OnFocusChangeListener(){
	             
	            @Override
	            public void onFocusChange(View v, boolean hasFocus) {
	                 
	                 // Select-all-on-focus is enabled only when focus arrives, but selectAll runs
	                 // on every focus change.
	                 if(hasFocus)
	                     ((EditText)v).setSelectAllOnFocus(true);
	                ((EditText)v).selectAll();  
	            }
	        });
	        saveButton = findViewById(R.id.save);
	        saveButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                 
	            	// Blank or whitespace-only names show an alert, and the dialog still closes
	            	// through the dismiss at the end of this handler.
	            	if(fileNameField.getText().toString().trim().isEmpty()){

	  	               new AlertDialog.Builder(MyRingtoneListActivity.this).setMessage("Enter File name !")
	  	               .setPositiveButton("OK",new DialogInterface.OnClickListener() {  
	    			               @Override
	    			               public void onClick(DialogInterface dialog, int which) {
	    			                   dialog.dismiss();    
	    			               }
	    			           })
	    			           .setCancelable(false)
	    			           .show();
	 	                }
	 	                else
	 	                {
	 	                	
	                    		// The extension is the text after the last dot:
	                    		// /x/NameRingtone/bob.mp3 splits into /x/NameRingtone/bob and mp3,
	                    		// so mp3 is kept.
	                    		String[] f = filePath.split("\\.");
	                    		
	                    		File dir = new File(Environment.getExternalStorageDirectory()+"/NameRingtone");
	                    		// The typed name is used untrimmed; typing song with that path
	                    		// gives the external storage folder plus /NameRingtone/song.mp3.
	                    		String fname = dir+"/"+ fileNameField.getText().toString()+"."+f[f.length-1];
	                    		File oldName = new File(filePath);
	                    		File newFile = new File(fname);
	                    		  
	 	                		
	                    		// An existing target is never overwritten; an alert reports the
	                    		// clash instead.
	                    		if(!newFile.exists()){
	 			                    // Creates the folder if it is missing so renameTo has
	 			                    // somewhere to move the file.
	 			                    dir.mkdirs();
	 			                    // A failed move keeps the old file and its row; the user is told.
	 			                    if (!oldName.renameTo(newFile)) {
	 			                    	Toast.makeText(MyRingtoneListActivity.this, "Unable to rename file", Toast.LENGTH_SHORT).show();
	 			                    	dismiss();
	 			                    	return;
	 			                    }
	 			                    // Clears any row already recorded for the new path before the
	 			                    // scanner indexes it.
	 			                    removeFromMediaStore(fname);
	 			                 
	 			                    // The broadcast asks the media scanner to add the new path;
	 			                    // the old path's row is deleted afterwards so the list loses
	 			                    // the old entry.
	 			                    Intent intent =new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				         			intent.setData(Uri.fromFile(new File(fname)));
				         			sendBroadcast(intent);
	 			                    getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(filePath),MediaStore.MediaColumns.DATA + "=?",new String[] { filePath });
	 		                    		
	                    		}
	 		                    else{
	                    				new AlertDialog.Builder(MyRingtoneListActivity.this).setMessage(" File name Already Exists !")
			    			               .setPositiveButton("OK",new DialogInterface.OnClickListener() {  
					 			               @Override
					 			               public void onClick(DialogInterface dialog, int which) {
					 			                   dialog.dismiss();    
					 			               }
					 			           })
							           .setCancelable(false)
							           .show();	
	                    		}
	                    		
	                    	dismiss();
	    	        }
	                dismiss();
	                
	            }
	        });
	        
	        // Cancel closes the dialog without touching the file or the media store.
	        cancelButton = findViewById(R.id.cancel);
	        cancelButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dismiss();
		        }
	       });
	        
		}
	}
}
