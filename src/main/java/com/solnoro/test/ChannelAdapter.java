/*
 * Feeds a RecyclerView with one row per ChannelItem, showing the channel number, a favorite mark,
 * an optional subtitle line and the name with inline image tags replaced by bitmaps from a cache
 * folder. bindItemView fills each row and attaches fresh listeners that capture the row position
 * and forward events to the ItemEventListener. On focus changes, an item without a subtitle
 * triggers loadEpg. loadEpg stores the HTTP answer in both this list and
 * PlayerActivity.channelGroups, then posts notifyItemChanged so the row is rebound. The vertical
 * offsets used for row layout are shared by all rows and recomputed on every inflation.
 */
package com.solnoro.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter {

    public static float listPadding=20.0f;

    private ItemEventListener itemListener;
    
    private Context context;
    private int selectedIndex = 0;
    public ArrayList<ChannelItem> items;
    /**
     * Vertical offsets shared by every row: nameDefaultY is the resting position of the name,
     * while nameShiftY and epgShiftY are the translations used once a subtitle is shown.
     * inflateItemView overwrites all three each time it creates a row.
     */
    public float nameDefaultY = 0.0f;
    public float nameShiftY = 0.0f;
    public float epgShiftY = 0.0f;
    /**
     * Folder that replaceImageTags reads tag images from; the constructor sets it.
     */
    String cacheDir = "";
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();


    /**
     * Created without a Looper, so it is tied to the looper of the thread that builds the adapter.
     * loadEpg posts through it so notifyItemChanged runs there rather than on the network thread.
     */
    private Handler messageHandler = new Handler(){
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    // Decodes an obfuscated string literal
    private static String decode(String encoded) {
	StringBuilder sb = new StringBuilder();
	char[] x = encoded.toCharArray();
	for (int i = 0; i < x.length; i++) {
	    // Each character is transformed by its index modulo 4: positions 0 to 2 are XORed with
	    // their own constant and position 3 is complemented. The char cast keeps only the low 16
	    // bits of each result.
	    switch (i%4) {
	    case 0:
		sb.append((char) (x[i] ^ 0x3e81c));
		break;
	    case 1:
		sb.append((char) (x[i] ^ 0x58567343));
		break;
	    case 2:
		sb.append((char) (x[i] ^ 0x4326cc49));
		break;
	    default:
		sb.append((char) ~x[i]);
	    }
	}
        return sb.toString();
    }

    public ChannelAdapter(Context context, ArrayList<ChannelItem> items, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        
        this.context = context;
        this.items = items;
        
    	// Joins the external storage root, SplashActivity.storageFolder and fixed separators; the
    	// folder is created when absent so later file reads have a place to look.
    	cacheDir=Environment.getExternalStorageDirectory().getPath()+decode("").intern()+SplashActivity.storageFolder+decode("").intern();
    	File cache = new File(cacheDir);
    	if(!cache.exists())
    	    cache.mkdirs();
    }

    // Replaces image tags in the text with image spans loaded from the cache directory
    private SpannableString replaceImageTags(String str,TextView epgText, TextView p, boolean attachEpg, int index){
    	// ss stays untouched as the fallback while result receives the spans, so a failure midway
    	// discards the partial spans and returns plain text.
    	SpannableString ss = new SpannableString(str);
    	SpannableString result = new SpannableString(str);
    	
        Bitmap bitmap;
        // Holds at most 20 spans: a 21st tag throws ArrayIndexOutOfBoundsException, which the
        // outer catch turns into returning the untouched text.
        ImageSpan ispans[]=new ImageSpan[20];
	
        int s=0,e=0;
        try{
            // Each pass searches from the end of the previous tag: s marks where a tag starts and
            // e lands one past its closing marker. e stays 0 when the text holds no tag at all.
            for(int i=0;str.indexOf(decode("").intern(),e)>=0;i++){
                s=str.indexOf(decode("").intern(),e);
                e=str.indexOf(decode("").intern(),e)+1;
        	    // The image id lies between the tag's first 7 characters and its last one; e.g. a
        	    // tag at s=4 whose closer sits at index 15 gives e=16 and the id substring(11,
        	    // 15).
        	    String idString=str.substring(s+7,e-1);
            
                bitmap = BitmapFactory.decodeFile(cacheDir+idString+decode("").intern());
                Drawable drawable = new BitmapDrawable(bitmap);
                // The image keeps its own width but takes the name view's line height, so it fits
                // the text line.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), p.getLineHeight());
                ispans[i]=new ImageSpan(drawable);
                result.setSpan(ispans[i],s,e,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // e>0 means at least one tag was found; only then is the item marked epgReady. With
            // attachEpg the name and subtitle also slide to their shifted positions.
            if(e>0 && attachEpg){
                epgText.animate().translationY(epgShiftY).start();
                p.animate().translationY(nameShiftY).start();
                try{
                    // The group copy is updated separately and its failure is swallowed, so the
                    // local items entry below is still marked.
                    PlayerActivity.channelGroups.get(PlayerActivity.currentGroup).items.get(index).epgReady=true;
                }
                catch(Exception ex){
                    ThrowableExtension.printStackTrace(ex);
                }
            }
            if(e>0){
                items.get(index).epgReady=true;
            }
        }
        catch(Exception ex){
            ThrowableExtension.printStackTrace(ex);
            result=ss;
        }
        return result;
    }
    
    /**
     * True only when the whole string matches Android's web URL pattern, not merely a part of it.
     */
    public static boolean isWebUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView numberText;
        private TextView epgText;
        private ImageView favoriteIcon;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_channel_name);
            numberText = (TextView) itemView.findViewById(R.id.ez_txt_num);
            epgText = (TextView) itemView.findViewById(R.id.tv_channel_epg);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.iv_flavor);
        }
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }
    
    public ChannelViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel_name, parent, false);
        ChannelViewHolder channelHolder = new ChannelViewHolder(view);

        // Measured on the just-inflated row with dimension resources subtracted; e.g. a name at
        // getY() 40 with a 15-pixel px15 gives nameDefaultY 25.
        nameDefaultY = channelHolder.nameText.getY()-context.getResources().getDimensionPixelSize(R.dimen.px15);
	    epgShiftY = -(channelHolder.epgText.getY()-context.getResources().getDimensionPixelSize(R.dimen.px10));
	    nameShiftY = channelHolder.nameText.getY()-context.getResources().getDimensionPixelSize(R.dimen.px30);
        // A second holder is built over the same view; the first served only for the measurements
        // above.
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int index) {
        // The cast holds because onCreateViewHolder only creates ChannelViewHolder instances.
        bindItemView((ChannelViewHolder)viewHolder, index);
    }
    
    public void setItemListener(ItemEventListener itemEventListener) {
	this.itemListener = itemEventListener;
    }

    private class FocusListener implements View.OnFocusChangeListener {
	/**
	 * Captures the position, holder and name at bind time. bindItemView replaces the listener on
	 * every bind, so a recycled row never keeps an old position.
	 */
	int position; ChannelViewHolder holder; String channelName;
        public FocusListener(int i,String n, ChannelViewHolder h) {
    	    position = i;
    	    holder = h;
    	    channelName = n;
        }

        public void onFocusChange(View view, boolean hasFocus) {
            ((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).setTextColor(context.getResources().getColorStateList(R.color.epg));
            // Focused rows get the highlight border, selected state, marquee scrolling and a 5%
            // scale-up; losing focus restores the end ellipsis and normal size.
            if (hasFocus) {
                holder.numberText.setBackgroundResource(R.drawable.border_white);
                holder.numberText.setTextColor(context.getResources().getColorStateList(R.color.lightwhite));
                holder.itemView.setSelected(true);
                holder.nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).start();
                holder.epgText.setTextColor(context.getResources().getColorStateList(R.color.lightwhite));
                holder.epgText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                holder.numberText.setBackgroundResource(R.drawable.border_epg);
                holder.numberText.setTextColor(context.getResources().getColorStateList(R.color.epg));
                holder.itemView.setSelected(false);
                holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
                holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).start();
                holder.epgText.setTextColor(context.getResources().getColorStateList(R.color.epg));
                holder.epgText.setEllipsize(TextUtils.TruncateAt.END);
            }
            // A known subtitle is shown at once. Duration 0 makes the translations jump instead of
            // animating, and only epgReady rows get the shifted layout.
            if(items.get(position).subtitle!=null){
                if(!items.get(position).subtitle.equals(decode("").intern())){
                    holder.epgText.setText(items.get(position).subtitle);
                    if(items.get(position).epgReady){
                        holder.nameText.animate().setDuration(0).translationY(nameShiftY).start();
                        holder.epgText.animate().setDuration(0).translationY(epgShiftY).start();
                    }
                    else{
                        holder.nameText.animate().setDuration(0).translationY(nameDefaultY).start();
                    }
                    holder.epgText.setVisibility(View.VISIBLE);
                }
            }
            else{
                // No subtitle yet: loadEpg answers on another thread, so the check below may still
                // find it null. Once the answer arrives, notifyItemChanged rebinds the row through
                // bindItemView.
                loadEpg(channelName,position);
                if(items.get(position).subtitle!=null && !items.get(position).subtitle.equals(decode("").intern())){
                    holder.epgText.setText(items.get(position).subtitle);
                    Log.v(decode("").intern(),items.get(position).epgReady+decode("").intern());
                    if(items.get(position).epgReady){
                        holder.nameText.animate().setDuration(0).translationY(nameShiftY).start();
                        holder.epgText.animate().setDuration(0).translationY(epgShiftY).start();
                    }
                    else{
                        holder.nameText.animate().setDuration(0).translationY(nameDefaultY).start();
                    }
                    holder.epgText.setVisibility(View.VISIBLE);
                }
            }
            // Styling happens first, so the listener sees the row already updated.
            if (itemListener != null) {
                itemListener.onItemStateChanged(holder,view, hasFocus, position);
            }
        }
    }
    
    public void resetItems() {
	// Replaces the list rather than clearing it, leaving the list passed to the constructor
	// untouched, and shows a single placeholder row with id 0.
	items = new ArrayList<>();
	ChannelItem item = new ChannelItem();
	item.name = decode("").intern();
	item.id = 0;
	items.add(item);
	notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    private class KeyListener implements View.OnKeyListener {
	int position; ChannelViewHolder holder;
        public KeyListener(int i, ChannelViewHolder h) {
    	    position = i;
    	    holder = h;
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
    	   // Returning false when no listener is set leaves the key to default handling.
    	   return itemListener != null ? itemListener.onItemKey(holder, v, position, event) : false;
        }
    }

    private class ClickListener implements View.OnClickListener {
	int position;

        public ClickListener(int i) {
    	    position = i;
        }

        public void onClick(View view) {
            if (itemListener != null)
                itemListener.onItemSelected(view,position);
        }
    }

    private class LongClickListener implements View.OnLongClickListener {
	int position; ChannelViewHolder holder;
        public LongClickListener(int i, ChannelViewHolder h) {
    	    position = i;
    	    holder = h;
        }

        public boolean onLongClick(View v) {
            boolean ret = false;

            // Any exception from the listener is swallowed, and the long click then reports false,
            // meaning not consumed.
            try {
                if (itemListener != null)
                    ret = itemListener.onItemLongClick(holder, v, position);
            }
            catch (Exception ex) {
            }
            return ret;
        }

    }
    
    public void bindItemView(ChannelViewHolder viewHolder, int index) {
        // Appending an empty string turns a null name into the text null rather than failing
        // later.
        String channelname = items.get(index).name + "";
        viewHolder.numberText.setText(decode("").intern() + items.get(index).id + decode("").intern());
        try{
            // Only a non-null subtitle that differs from this literal is shown. The name is first
            // reset to nameDefaultY so a recycled row starts from the resting position before any
            // shift.
            if(items.get(index).subtitle!=null){
                if(!items.get(index).subtitle.equals(decode("").intern())){
                    viewHolder.epgText.setText(items.get(index).subtitle);
                    viewHolder.nameText.setY(nameDefaultY);
                    if(items.get(index).epgReady){
                        viewHolder.nameText.animate().setDuration(0).translationY(nameShiftY).start();
                        viewHolder.epgText.animate().setDuration(0).translationY(epgShiftY).start();
                    }
                    viewHolder.epgText.setVisibility(View.VISIBLE);
                    // attachEpg is true only here, so replaceImageTags shifts the layout only for
                    // rows that show a subtitle.
                    viewHolder.nameText.setText(replaceImageTags(channelname,viewHolder.epgText, viewHolder.nameText, true,index));
                }
                else{
                    viewHolder.nameText.setText(replaceImageTags(channelname,viewHolder.epgText, viewHolder.nameText, false,index));
                }
            }
            else{
                viewHolder.nameText.setText(replaceImageTags(channelname,viewHolder.epgText, viewHolder.nameText, false,index));
            }
        }
        catch(Exception e){
            // On any failure the name is still filled, without layout shifts.
            ThrowableExtension.printStackTrace(e);
            viewHolder.nameText.setText(replaceImageTags(channelname,viewHolder.epgText, viewHolder.nameText, false,index));
        }
        // The favorite check uses PlayerActivity.groupIndex and the row position. INVISIBLE keeps
        // the icon's space, so names line up either way.
        if(PlayerActivity.favoriteList.isFavorite(PlayerActivity.groupIndex, index)){
            try{
                viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.VISIBLE);
            }
            catch(Exception e){
                
            }
        }
        else{
                try{
                    viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
                }
                catch(Exception e){
                
                }
        }
        // Each bind creates new listeners holding this index. Click and long-click go to the name
        // text, while focus and keys go to the whole row.
        viewHolder.itemView.setOnFocusChangeListener(new FocusListener(index,channelname, viewHolder));
        viewHolder.nameText.setOnClickListener(new ClickListener(index));
        viewHolder.nameText.setOnLongClickListener(new LongClickListener(index, viewHolder));
        viewHolder.itemView.setOnKeyListener(new KeyListener(index, viewHolder));
    }

    /**
     * url receives the channel name from FocusListener; it is stripped of regex matches and
     * appended to SplashActivity.baseUrl.
     */
    public void loadEpg(String url,int num){
        // Read once here, so the answer is written to the group that was current at request time
        // even if the user switches groups meanwhile.
        int currentGroup=PlayerActivity.currentGroup;
        // replaceAll treats its first argument as a regular expression, not plain text.
        url=url.replaceAll(decode("").intern(),"");
        url=SplashActivity.baseUrl+decode("").intern()+url;
        try{
            // Names that do not yield a full web URL send no request and leave the subtitle unset.
            if(isWebUrl(url)){
            NetworkUtils.fetchUrlAsync(url, new PlayUrlCallback() {
                // Decodes an obfuscated string literal
                private String decode(String encoded) {
            	// Shadows the adapter's decode inside this callback, so every decode call in
            	// onResponse uses these constants instead.
            	StringBuilder sb = new StringBuilder();
            	char[] x = encoded.toCharArray();
            	for (int i = 0; i < x.length; i++) {
            	    switch (i%4) {
            	    case 0:
            		sb.append((char) (x[i] ^ 0x3f035));
            		break;
            	    case 1:
            		sb.append((char) (x[i] ^ 0x58575f7d));
            		break;
            	    case 2:
            		sb.append((char) (x[i] ^ 0x44a3a59a));
            		break;
            	    default:
            		sb.append((char) ~x[i]);
            	    }
            	}
                    return sb.toString();
                }
                // Failures are ignored: the subtitle stays null, so the next focus change asks
                // again.
                public void onFailure(Exception ex){};
                public void onResponse(String response){
                    JSONObject res = null;
                    try{
                        // If parsing fails, res stays null, the getString call below throws, and
                        // ep keeps its default literal.
                        res = JSONObject.parseObject(response).getJSONObject(decode("").intern());
                    }
                    catch(Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    String ep = decode("").intern();
                    try{
                        ep=res.getString(decode("").intern());
                    }
                    catch(Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    try{
                        // Both the shared group list and this adapter's list get the value. An
                        // index out of range is caught, and then nothing is posted.
                        PlayerActivity.channelGroups.get(currentGroup).items.get(num).subtitle=ep;
                        items.get(num).subtitle = ep;
                        // onResponse runs on the network thread, so the refresh is posted to
                        // messageHandler's thread.
                        messageHandler.post(new Runnable() {
                            public void run() {
                                notifyItemChanged(num);
                            }
                        });
                    }
                    catch(Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
            }
        }
        catch(Exception e){
    	    ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public int getChannelNumber(int position) {
        // Returns the item's id field, which is also what the number column shows.
        return items.get(position).id;
    }
}
