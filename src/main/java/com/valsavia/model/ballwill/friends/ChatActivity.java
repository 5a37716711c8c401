/*
 * Runs a one-to-one chat screen. It reads the signed-in user from UserSession and the peer from
 * the launching intent, marks the conversation read, and loads stored history into chatItems
 * behind a CoachChatAdapter. It also opens a Smack chat on NotifyService.connection whose incoming
 * messages go to ChatMessageReceiver. Text is posted with the "messageto" call, while an image,
 * taken by camera or picked from the gallery, is first staged in one file under AppConfig.yqshDir,
 * shrunk on an AsyncTask and then uploaded from that same file. appendSentMessage takes a
 * CoachChatResult for a sent message, adds it to the list, saves it locally and signals uiHandler.
 */
package com.valsavia.model.ballwill.friends;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.valsavia.context.AppConfig;
import com.valsavia.model.ballwill.friends.adapter.CoachChatAdapter;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.model.coach.result.CoachChatContainerBean;
import com.valsavia.model.coach.result.CoachChatResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.NotifyService;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.ThreeButtonPopup;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import org.jivesoftware.smack.Chat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener
{
	private EditText inputEdit;
	private Button sendButton;
	private ListView chatList;
	private ImageView addImageButton;
	private CustomActionBar2 actionBar;
	CoachChatAdapter chatAdapter;
	CoachChatResult chatResult;
	List<CoachChatContainerBean> chatItems = new ArrayList<CoachChatContainerBean>();

	private Chat chatListener;

	/**
	 * chatUserId stays null when the intent has no extras, and is then used as it is for the
	 * unread reset, the chat address and every send.
	 */
	String chatUserId, chatUserName;
	String myUserId = "", myUserName = "";
	private String chatUserAvatar;
	
	//当前会话ID
	public static String currentChatUserId;

	/**
	 * 选择图片弹窗
	 */
	ThreeButtonPopup imagePicker;
	/**
	 * sendImageRequest is not a request code but the staging file suffix. Because it equals
	 * takePhotoRequest, both format to "yqsh_chat_1", so the camera output and the copied gallery
	 * image land in the one file that sendMessage(true) uploads.
	 */
	private final int takePhotoRequest = 1, pickImageRequest = 2,
			cropRequest = 3, sendImageRequest = 1;
	/**
	 * Holds the bitmap returned by the crop result so that finish can recycle it.
	 */
	Bitmap photoBitmap;

	/**
	 * Receives what=0 after chatItems has been filled or extended, from loadHistory and
	 * appendSentMessage.
	 */
	Handler uiHandler = new ChatMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_chat);
		initData();
		initViews();
		initUi();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Publishes the peer id in the static field only while this screen is in the foreground;
		// onPause resets it to the empty string, not to null.
		currentChatUserId = chatUserId;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		currentChatUserId = "";
	}

	private void initData()
	{
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		myUserId = userSession.getUserId();
		myUserName = userSession.getSname();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			chatUserId = bundle.getString("chatUserId");
			chatUserName = bundle.getString("chatUserName");
			chatUserAvatar = bundle.getString("chatImg");
		}
		// Clears the stored unread count for this peer before any view exists.
		serverDBImpl.resetUnreadCount(chatUserId, myUserId);
	}

	private void initViews()
	{
		actionBar = (CustomActionBar2) findViewById(R.id.bar_coach_chat);
		inputEdit = (EditText) findViewById(R.id.edt_input);
		sendButton = (Button) findViewById(R.id.btn_send_coach_chat);
		chatList = (ListView) findViewById(R.id.lv_coach_chat);
		addImageButton = (ImageView) findViewById(R.id.imgv_addimg_chat);

		imagePicker = new ThreeButtonPopup(this);
	}


	private void initUi()
	{
		actionBar.setSearchMode(false);
		actionBar.setTitleName(String.format("与%s聊天中", chatUserName));
		actionBar.setButton(0, R.drawable.bg_status_left_goback, new ChatCloseListener(this));
		actionBar.setButtonWithVisibility(
				1,
				R.drawable.icon_share_logo,
				View.GONE, null);
		actionBar.setButtonWithVisibility(
				2,
				R.drawable.img_top_search2,
				View.GONE, null);

		// My own avatar comes from the "userhead" preference, or the empty string when it is
		// unset.
		chatAdapter = new CoachChatAdapter(chatItems, this, myUserId,
				 chatUserAvatar, mApplication.getPreferences().getString("userhead", ""), chatUserName);
		chatList.setAdapter(chatAdapter);
		// The adapter is set before the chat is opened, and loadHistory runs last so that its
		// signal finds the list already attached.
		subscribeChat();

		sendButton.setOnClickListener(this);

		addImageButton.setOnClickListener(this);
		loadHistory();

	}

	private void loadHistory()
	{
		// Messages are marked read before the history is fetched. Each stored record is then
		// converted and appended in the order getChatHistory returns it.
		serverDBImpl.markMessagesRead(myUserId, chatUserId);
		List<ChatInfoBean> limitedList = serverDBImpl.getChatHistory(myUserId, chatUserId);
		for (ChatInfoBean item : limitedList)
		{
			CoachChatContainerBean chat = new CoachChatContainerBean(
					item.getCtime(), item.getFromid(), item.getContent(),
					item.getIsImage());
			chatItems.add(chat);
		}
		// Sends a single signal after all items are added, not one per item.
		uiHandler.sendEmptyMessage(0);
	}

	private void subscribeChat()
	{
		// The chat address is the peer id, "@", then the connection's service name; for a peer
		// "42" this gives "42@" followed by that name.
		String chatId = chatUserId + "@" + NotifyService.connection.getServiceName();
		chatListener = NotifyService.connection.getChatManager().createChat(chatId,
				new ChatMessageReceiver(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imgv_addimg_chat:
			showImagePicker();
			break;
		case R.id.btn_send_coach_chat:
			sendMessage(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Both paths reply to a ChatResponseHandler bound to this activity. If UserSession.getInstance
	 * returns null, the id and token go out as empty strings.
	 */
	private void sendMessage(boolean isImage)
	{
		ChatResponseHandler chatResponseHandler = new ChatResponseHandler(this);
		String userId = "";
		String tokenKey = "";
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		if (userSession != null)
		{
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		if (isImage)
		{
			// String.format("yqsh_chat_%d", 1) gives "yqsh_chat_1", which is the file
			// onActivityResult staged and compressed.
			ApiRequests.messageTo(chatResponseHandler, userId, tokenKey,
					chatUserId, new File(AppConfig.yqshDir, String.format("yqsh_chat_%d", sendImageRequest)));
		}
		else
		{
			// reqMap is shared, so it is cleared first to drop keys left from any earlier request.
			reqMap.clear();
			reqMap.put("iuserid", userId);
			reqMap.put("tokenkey", tokenKey);
			reqMap.put("itocustomerid", chatUserId);
			// The text is only trimmed, so an input of spaces is sent as the empty string.
			reqMap.put("scontent", inputEdit.getText().toString().trim());
			ApiRequests.sendMap(chatResponseHandler, "messageto",
					reqMap);
		}
	}

	final String currentTimeString()
	{
		// The output is the date, three spaces, then the 24-hour time, in the device's default
		// time zone; a new formatter is built on each call.
		String parsePatterns = "yyyy-MM-dd   HH:mm:ss";
		return new SimpleDateFormat(parsePatterns).format(new java.sql.Date(
				System.currentTimeMillis()));
	}

	/**
	 * The type is chosen by simageurl. Non-null and non-empty gives an image item with flag "1"
	 * holding the URL; anything else gives a text item with flag "0" holding scontent. Either way
	 * the item is shown and saved with me as sender and the peer as recipient.
	 */
	void appendSentMessage(CoachChatResult chatResult)
	{
		inputEdit.setText("");

		StringUtils.hideKeyboard(this);
		if (chatResult.simageurl != null && !"".equals(chatResult.simageurl))
		{
			CoachChatContainerBean chatBean = new CoachChatContainerBean(
					currentTimeString(), myUserId, chatResult.simageurl, "1");
			chatItems.add(chatBean);
			serverDBImpl.saveChatMessage(myUserId, myUserId, myUserName, chatResult.simageurl,
					"1", currentTimeString(), chatUserId, chatUserName, "0");
		}
		else
		{
			CoachChatContainerBean chatBean = new CoachChatContainerBean(
					currentTimeString(), myUserId, chatResult.scontent, "0");
			chatItems.add(chatBean);
			serverDBImpl.saveChatMessage(myUserId, myUserId, myUserName, chatResult.scontent,
					"0", currentTimeString(), chatUserId,
					chatUserName, "0");
		}
		uiHandler.sendEmptyMessage(0);
	}

	/**
	 * 弹出选择图片窗口
	 */
	private void showImagePicker()
	{
		// The keyboard is hidden before the popup opens. Button 1 then starts the camera listener
		// and button 2 the gallery listener.
		StringUtils.hideKeyboard(this);
		imagePicker.show(null);
		imagePicker.setButtonClickListener(1, new ChatPhotoCaptureListener(
				this));
		imagePicker.setButtonClickListener(2, new ChatImagePickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case takePhotoRequest:// 拍照
			// Any result but RESULT_CANCELED is treated as a taken photo.
			if (resultCode != RESULT_CANCELED)
			{
				try
				{
					// The camera wrote yqsh_chat_1. A copy named "Chat" plus a yyyyMMddHHmmss
					// stamp and ".png" goes to the image folder and is announced to the media
					// scanner, while the staging file itself is compressed and sent.
					String name = String.format("yqsh_chat_%d",
							takePhotoRequest);
					File file = new File(AppConfig.yqshDir, name);
					if (file.exists())
					{
						File pichoFile = new File(AppConfig.imageDir + "Chat"
								+ StringUtils.getCurrentTime("yyyyMMddHHmmss") + ".png");
						FileUtils.copyFile(file, pichoFile, false);
						Uri imageUri = Uri.fromFile(pichoFile);
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								imageUri);
						sendBroadcast(intent);

						MediaScannerConnection.scanFile(this,
								new String[] { new File(AppConfig.imageDir).getAbsolutePath() }, null, null);

						// The path is built by concatenation, so AppConfig.yqshDir must end with a
						// separator to point at the file checked above.
						compressImage(AppConfig.yqshDir + name);
					}
				}
				catch (Exception e)
				{
					// the photo is skipped on failure
				}
			}
			break;
		case pickImageRequest: // 选择图片
			try
			{
				// resultCode is not read here; the branch runs whenever a data Intent came back.
				if (data != null)
				{
					// Resolves the content Uri to a file path through the first row's MediaStore
					// DATA column. A null cursor or path throws and ends in the catch.
					Cursor cursor = managedQuery(data.getData(),
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					String columnName = MediaStore.Images.Media.DATA;
					int column_index = cursor.getColumnIndexOrThrow(columnName);
					cursor.moveToFirst();
					String imagePath = cursor.getString(column_index);
					File picFile = new File(imagePath);
					File tempFile = new File(AppConfig.yqshDir, String.format(
							"yqsh_chat_%d", sendImageRequest));
					// With isFirst true, any earlier staging file, including a previous camera
					// shot, is deleted before the copy.
					copyFile(picFile, tempFile, true);

					// copyFile reports nothing and does nothing for an unreadable source, so the
					// file's existence is the only sign that the copy worked.
					if (tempFile.exists())
					{
						compressImage(AppConfig.yqshDir +
								String.format("yqsh_chat_%d", sendImageRequest));
					}
				}
			}
			catch (Exception e)
			{
				// the picked image is skipped on failure
			}
			break;

		case cropRequest:
			try
			{
				// A null data Intent throws here and nothing is sent. The upload reads the staging
				// file, not this bitmap.
				photoBitmap = data.getParcelableExtra("data");

				sendMessage(true);
			}
			catch (Exception e)
			{
				// the cropped image is skipped on failure
			}
			break;
		default:
			break;
		}
		// Runs for every request code after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish()
	{
		super.finish();
		if (photoBitmap != null)
		{
			photoBitmap.recycle();
			photoBitmap = null;
		}
	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldFile
	 *            原文件
	 * @param newFile
	 *            复制后的文件
	 * @param isFirst
	 *            目标文件已存在时是否先删除
	 */
	public static void copyFile(File oldFile, File newFile, Boolean isFirst)
	{
		File file = oldFile;

		File dir = newFile;

		// Copies only when the source exists, is a regular file and is readable; otherwise it
		// returns with no effect. isFirst is unboxed only when the target exists, so a null there
		// throws NullPointerException.
		if (file.exists() && file.isFile() && file.canRead())
		{
			final int Buffer = 1024;
			if (!dir.getParentFile().exists())
			{
				dir.getParentFile().mkdirs();
			}// 判断文件夹是否存在,如果不存在就新建一个
			if (dir.exists() && isFirst)
			{
				dir.delete();// 目标文件已存在时先删除
			}
			// 将文件内容复制到新文件里
			FileInputStream fosfrom = null;
			FileOutputStream fosto = null;
			try
			{
				fosfrom = new FileInputStream(file);
				fosto = new FileOutputStream(dir);
				byte bt[] = new byte[Buffer];
				while (true)
				{
					int c = fosfrom.read(bt);
					// With a 1024-byte buffer, read returns -1 only at end of stream, which ends
					// the loop.
					if (c <= 0)
					{
						break;
					}
					fosto.write(bt, 0, c);
				}
				fosfrom.close();
				fosto.close();
			}
			catch (Exception ex)
			{
				// Deletes the partial target so that a half-written file does not pass the
				// exists() checks in onActivityResult.
				dir.delete();
				Log.e("readfile", ex.getMessage());
			}
			finally
			{
				// Closes the streams again after the normal close in the try; a second close on
				// these streams has no effect.
				if (fosfrom != null)
				{
					try
					{
						fosfrom.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}

				if (fosto != null)
				{
					try
					{
						fosto.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	}

	private void compressImage(String imagePath)
	{
		// A new task is made on each call because an AsyncTask instance can execute only once.
		ImageCompressTask compressTask = new ImageCompressTask();

		compressTask.execute(imagePath);
	}

	/**
	 * doInBackground runs decodeAndCompress on a worker thread. onPostExecute then calls
	 * onImageReady on the main thread, which uploads the file whatever bitmap came back.
	 */
	class ImageCompressTask extends AsyncTask<String, Integer, Bitmap>
	{

		private String imagePath = "";

		@Override
		protected Bitmap doInBackground(String... params)
		{
			return decodeImageInBackground(params);
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			onImageReady(result);
		}

		protected Bitmap decodeImageInBackground(String... args)
		{
			imagePath = args[0];

			return decodeAndCompress(imagePath);
		}

		protected void onImageReady(Bitmap result)
		{
			// Runs even when result is null. A file of at most 600 KB is never decoded, so it
			// yields null and is uploaded unchanged.
			sendMessage(true);
			super.onPostExecute(result);
		}

		public Bitmap decodeAndCompress(String path)
		{
			Options op = new Options();
			// This first pass fills only outWidth and outHeight, without allocating pixels, so the
			// sample size can be chosen before the real decode.
			op.inJustDecodeBounds = true;
			op.inPurgeable = true;
			File imageFile = new File(path);
			Bitmap bitmap = null;
			// The limit is 600 * 1024 = 614400 bytes.
			if (imageFile.length() > 600 * 1024)
			{
				op.inInputShareable = true;
				BitmapFactory.decodeFile(path, op);

				// The target box is 400 wide by 600 high.
				op.inSampleSize = calculateInSampleSize(op, 400, 600);
				op.inJustDecodeBounds = false;

				FileInputStream fis = null;
				FileOutputStream fos = null;
				try
				{
					fis = new FileInputStream(path);
					bitmap = BitmapFactory.decodeStream(fis, null, op);
					fis.close();
					if (bitmap != null)
					{
						// The sampled bitmap overwrites the same file, so the later upload picks
						// up the smaller image. PNG ignores the quality value of 100.
						fos = new FileOutputStream(imageFile);
						bitmap.compress(CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					if (fis != null)
					{
						try
						{
							fis.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}

					if (fos != null)
					{
						try
						{
							fos.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			return bitmap;
		}

		/**
		 * Example: an image 3000 wide and 4000 high gives heightRatio round(6.67)=7 and widthRatio
		 * round(7.5)=8. The smaller value, 7, is then raised by the loop below to 8.
		 */
		public int calculateInSampleSize(Options options, int reqWidth,
				int reqHeight)
		{
			// 源图片的高度和宽度
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

			if (height > reqHeight || width > reqWidth)
			{
				// 计算出实际宽高和目标宽高的比率
				final int heightRatio = Math.round((float) height
						/ (float) reqHeight);
				final int widthRatio = Math.round((float) width
						/ (float) reqWidth);
				// 选择宽和高中最小的比率作为inSampleSize的值
				inSampleSize = heightRatio < widthRatio ? heightRatio
						: widthRatio;
			}

			System.out.println(inSampleSize);
			int outSize = 1;
			// Finds the smallest power of two, with exponent at least 1, that is not below
			// inSampleSize. The result is therefore never below 2: 1 gives 2, 7 gives 8 and 8
			// gives 8.
			for (int i = 1;; i++)
			{
				if ((int) Math.pow(2, i) >= inSampleSize)
				{
					outSize = (int) Math.pow(2, i);
					break;
				}
			}
			System.out.println(outSize);
			return outSize;
		}
	}
}
