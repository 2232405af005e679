/*
 * Builds the main screen: a sliding container with a center grid of nine image buttons, a left
 * menu list and a right information list. Each grid image opens the list activity with a different
 * "table" extra, and each left menu entry is dispatched by comparing its title string. The menu
 * key and the ivLeft view toggle the left panel, and back opens an exit dialog instead of closing
 * at once. The adapters index the title, title1 and image arrays by row position and apply the
 * shared typeface tf. onCreate also starts a background service with two URL strings read from
 * resources.
 */
package ir.pelrenix.ir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.carlos.myslidingmenu.view.COSlidingMenu;
import com.carlos.myslidingmenu.view.COSlidingState;

public class MainActivity extends Activity {
	private COSlidingMenu coSlidingMenu;
	/**
	 * Shared by every click handler and overwritten on each tap; it holds only the most recent
	 * intent.
	 */
	Intent in;
	/**
	 * Loaded once in onCreate before any adapter is set, because both adapters apply it to each
	 * row.
	 */
	Typeface tf;
	TextView t1, t2, t3, t4, t5, t6, t7, t8, t9;
	ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9;
	/**
	 * Menu-key counter that alternates between 1 and 2 in onKeyDown.
	 */
	int i = 1;
	/**
	 * Left menu labels. Entry n pairs with image[n], and onItemClick matches these exact strings,
	 * so renaming one means changing the comparison too.
	 */
	private String title[] = new String[] {
			 "تنظیمات",
			 "علاقه مندیها", "سایر برنامه ها","درباره ما",
			 "ارتباط با ما" };
	/**
	 * Right panel rows. myadapter1 gives a blue background to the row equal to the first string.
	 */
	private String title1[] = new String[] {
			 "معرفی و منابع",
			 "در تهیه این برنامه از منابع زیر استفاده شده است:\n ویکی پدیا وسایت های دارویی\n www.beytoote.com \n www.akairan.com \nلطفا نظرات,پیشنهادات واشکالات مشاهده در نرم افزار را از طریق پست الکترونیکی\ninfo@app.example \nبه ما اطلاع دهید"};
	/**
	 * Icons for the left rows, indexed by the same position as title, so both arrays need the same
	 * length (5) or getView throws.
	 */
	int image[] = { R.drawable.tanzim,
			R.drawable.fav,R.drawable.app,R.drawable.info,R.drawable.nazar};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The font file must exist in assets, or createFromAsset throws and onCreate fails.
		tf = Typeface.createFromAsset(getAssets(), "bkoodak.ttf");
		this.coSlidingMenu = (COSlidingMenu) findViewById(R.id.slidingMenu);
		ViewGroup leftView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.left_v, null);
		ViewGroup rightView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.right_v, null);
		ViewGroup centerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.center_v, null);
		coSlidingMenu.setCenterView(centerView);
		// getDimension returns pixels as a float, truncated here to int for the panel width.
		coSlidingMenu.setLeftView(leftView, (int) getResources().getDimension(R.dimen.leftViewWidth));
		coSlidingMenu.setRightView(rightView, (int) getResources().getDimension(R.dimen.rightViewWidth));
		// The views are looked up in the inflated centerView rather than with the activity's
		// findViewById, since they live in that layout.
		t1 = (TextView) centerView.findViewById(R.id.textshow);
		t2 = (TextView) centerView.findViewById(R.id.textView2);
		t3 = (TextView) centerView.findViewById(R.id.textView3);
		t4 = (TextView) centerView.findViewById(R.id.textView4);
		t5 = (TextView) centerView.findViewById(R.id.textView5);
		t6 = (TextView) centerView.findViewById(R.id.textView6);
		t7 = (TextView) centerView.findViewById(R.id.textView7);
		t8 = (TextView) centerView.findViewById(R.id.textView8);
		t9= (TextView) centerView.findViewById(R.id.textView9);
		im1 = (ImageView) centerView.findViewById(R.id.image1);
		im2 = (ImageView) centerView.findViewById(R.id.image2);
		im3 = (ImageView) centerView.findViewById(R.id.image3);
		im4 = (ImageView) centerView.findViewById(R.id.image4);
		im5 = (ImageView) centerView.findViewById(R.id.image5);
		im6 = (ImageView) centerView.findViewById(R.id.image6);
		im7 = (ImageView) centerView.findViewById(R.id.image7);
		im8 = (ImageView) centerView.findViewById(R.id.image8);
		im9 = (ImageView) centerView.findViewById(R.id.image9);
		t1.setTypeface(tf);
		t2.setTypeface(tf);
		t3.setTypeface(tf);
		t4.setTypeface(tf);
		t5.setTypeface(tf);
		t6.setTypeface(tf);
		t7.setTypeface(tf);
		t8.setTypeface(tf);
		t9.setTypeface(tf);
		// All nine image handlers start the same list activity and differ only in the "table"
		// string, which the receiving activity uses to pick its data.
		im4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "Asal");
				startActivity(in);
			}
		});
		im7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "Damnosh");
				startActivity(in);
			}
		});
		im3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "bimariha");
				startActivity(in);
			}
		});
		im8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "fruit");
				startActivity(in);
			}
		});
		im5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "Araghijat");
				startActivity(in);
			}
		});
		im9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "tebsonati");
				startActivity(in);
			}
		});
		im6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "Advie");
				startActivity(in);
			}
		});
		im2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this,list.class);
				in.putExtra("table", "giah");
				startActivity(in);
			}
		});
		im1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				in = new Intent(MainActivity.this, list.class);
				in.putExtra("table", "shimi");
				startActivity(in);
			}
		});
		View ivLeft = centerView.findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A second tap while the left panel is shown returns to center; from any other
				// state it shows the left panel.
				if (coSlidingMenu.getCurrentUIState() == COSlidingState.SHOWLEFT) {
					coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
				} else {
					coSlidingMenu.showViewState(COSlidingState.SHOWLEFT);
				}
			}
		});
		ListView lvLeft = (ListView) leftView.findViewById(R.id.lvLeft);
		ListView lvright = (ListView)rightView.findViewById(R.id.lvRight);
		// The layout argument is not used for display, because getView inflates its own row
		// layout.
		lvLeft.setAdapter(new myadapter(this, android.R.layout.simple_list_item_1, R.id.tv_item, title));
		lvright.setAdapter(new myadapter1(this, android.R.layout.simple_list_item_1, R.id.tv_item,title1));
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each title is tested by its own if, so a title that matches none does nothing.
				// Example: position 1 gives the favorites entry and starts the list with "fav".
				if(title[arg2].equals("علاقه مندیها")){in = new Intent(MainActivity.this,list.class);
				in.putExtra("table", "fav");
				startActivity(in);}
				if(title[arg2].equals("ارتباط با ما"))
					sendEmail();
				if(title[arg2].equals("سایر برنامه ها")){
					// The catch covers the case where no installed app handles the custom URI
					// scheme; the user then sees a toast.
					try {
						Intent ij = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://collection?slug=by_author&aid=sample_dev"));
								startActivity(ij);
					}catch (Exception e) {
						Toast.makeText(getApplicationContext(),"لطفا برنامه بازار را نصب کنید",Toast.LENGTH_SHORT).show();
					}
						}
						 if (title[arg2].equals("تنظیمات")) {
							 startActivity(new Intent(MainActivity.this,setting.class)); }
						 if(title[arg2].equals("درباره ما")) {
								 AlertDialog.Builder dialog = new AlertDialog.Builder (MainActivity.this);
								dialog.setTitle("درباره ما");
								dialog.setMessage("برنامه نویس : سینا کامرانی\n\n ایمیل : info@app.example\n");
								dialog.setIcon(R.drawable.ic_launcher);
								// The button only dismisses the dialog; the activity stays open.
								dialog.setPositiveButton("باشه", new DialogInterface.OnClickListener() {
								 public void onClick (DialogInterface arg0 ,int arg1){
								 arg0.cancel();
								 }
								 });
								dialog.show();
						 }
			}
		});
		// Runs on every onCreate, so recreating the activity, for example on rotation, delivers
		// another start command to the service.
		startService(new Intent(this, service.class).putExtra("urlpath", getString(R.string.urlpath))
				.putExtra("urlcount", getString(R.string.urlcount)));
	}
	protected void sendEmail() {
		String []recipient = {"info@app.example"};
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
		// setType clears the data URI set by the constructor, so apps are matched by MIME type and
		// the address comes from EXTRA_EMAIL.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, recipient);
		intent.putExtra(Intent.EXTRA_SUBJECT, "نرم افزار داروخانه و پزشک همراه");
		intent.putExtra(Intent.EXTRA_TEXT,""  );
		
		
		try{
			// The chooser lets the user pick a mail app; if none can handle the intent, the catch
			// shows a long toast.
			startActivity(Intent.createChooser(intent,"ارسال ایمیل با"));
			
		}catch (ActivityNotFoundException ex){
			Toast.makeText(this,"هیچ ایمیلی رو سیستم شما ثبت نشده است.",Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Every key but Menu goes to the default handling, and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		// With i at 1, a press toggles left or center and sets i to 2; with i at 2, it forces
		// center and sets i back to 1. Example: from center, press 1 shows left, press 2 shows
		// center.
		if (i==1){
			i++;
			if (coSlidingMenu.getCurrentUIState() == COSlidingState.SHOWLEFT) {
					coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
				} else {
					coSlidingMenu.showViewState(COSlidingState.SHOWLEFT);
				}
			
		}else{i --;
		coSlidingMenu.showViewState(COSlidingState.SHOWCENTER);
		}}
		
		else flag = super.onKeyDown(keyCode, event);
		// Returning true for the menu key marks the event as consumed.
		return flag;
	}
	
	/**
	 * super is not called, so back never closes the activity directly; only the dialog's buttons
	 * call finish.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder dialog = new AlertDialog.Builder (MainActivity.this);
				dialog.setTitle("خروج");
				dialog.setMessage("برای حمایت از برنامه نویسان ایرانی لطفا یک دقیقه وقتتون رو برای ما بزارید و بهمون 5 ستاره بدهید.");
				dialog.setIcon(R.drawable.ic_launcher);
				dialog.setPositiveButton("نظری ندارم", new DialogInterface.OnClickListener() {
				 public void onClick (DialogInterface arg0 ,int arg1){
				 // Dismisses the dialog and then finishes the activity.
				 arg0.cancel();
				 finish();
				 }
				 });
				dialog.setNegativeButton("5 ستاره میدم", new DialogInterface.OnClickListener() {
					 public void onClick (DialogInterface arg0 ,int arg1){
					
					 try {		
								// The app's store page is opened with ACTION_EDIT. finish runs
								// only if startActivity did not throw; otherwise a toast appears
								// and the activity stays.
								Uri uri = Uri.parse("market://details?id=ir.pelrenix.ir");
								    Intent it = new Intent(Intent.ACTION_EDIT, uri);
				                    startActivity(it);
								    finish();

							}catch (Exception e) {
								Toast.makeText(getApplicationContext(),"لطفا برنامه بازار را نصب کنید",Toast.LENGTH_SHORT).show();
							}
					 }
					 });
				 dialog.show();
	
	}



	/**
	 * Builds each row from title and image by position rather than from the adapter's own items,
	 * and inflates a new row on every call because convertView is ignored.
	 */
	private class myadapter extends ArrayAdapter<String> {
		
		public myadapter(Context context, int resource,
				int textViewResourceid, String[] string) {
			super(context, resource, textViewResourceid, string);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflat = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View row = inflat.inflate(R.layout.item, parent, false);
			TextView rowTitle = (TextView) row .findViewById(R.id.tv_item);
			ImageView im=(ImageView) row.findViewById(R.id.show);
			rowTitle.setText(title[position]);
			rowTitle.setTypeface(tf);
			im.setImageResource(image[position]);
			return row;
		}
	}
	/**
	 * Like myadapter, but it uses a text-only row layout, reads title1, and ignores convertView.
	 */
	private class myadapter1 extends ArrayAdapter<String> {
		
		public myadapter1(Context context, int resource,int textViewResourceid, String[] string) {
			super(context, resource, textViewResourceid, string);
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			LayoutInflater inflat = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View row = inflat.inflate(R.layout.item1, parent, false);
			TextView rowTitle = (TextView) row.findViewById(R.id.tv_item);
			// Only the row whose text equals this heading gets blue; the other rows keep the
			// layout's background.
			if(title1[position].equals("معرفی و منابع"))
			{row.setBackgroundColor(Color.BLUE);}
			rowTitle.setText(title1[position]);
			rowTitle.setTypeface(tf);

			return row;
		}

	}

	}
