/*
 * Static helpers that resolve a chat user by username and show that user's avatar or display name.
 * A user is looked up first in the contact list held by the SDK helper, then in UserDao contact
 * rows, then in group-contact rows, and each DAO read runs only when its matching exists check
 * returns false. Avatars are loaded through Glide at 100 by 100 pixels with full disk caching,
 * falling back to a default drawable; the current user's avatar URL comes from the "isLogin"
 * preferences. Names take the first non-empty of remark, group nickname, stored nick, the passed
 * nick and the username.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;

public class UserUtils {
    /**
     * 根据username获取相应user
     */
    public static User getUserInfo(String username) {
        // Users absent from the contact list get a new User built from the username.
        User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
        if(user == null){
            user = new User(username);
        }
            
        // user is never null here, so the nick is replaced by the username even for a contact
        // found in the list.
        if(user != null){
            user.setNick(username);
        }
        return user;
    }

    /**
     * 设置用户头像
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView,String avatar) {
          // Other users go through the contact lookups; the current user's avatar is read from the
          // login preferences below.
          if(!ExitApplication.getInstance().getUserName().equals(username)){
					User user = null;
					// A failure reading the contact list is printed and leaves user null so the
					// DAO lookups still run.
					try {
						user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if(user==null){
						UserDao dao = new UserDao(context);
						boolean fe = dao.isFriendExist(username);
						if (!fe) {
							user = dao.getContact(username);
						}
					}
					if(user==null){
						UserDao dao = new UserDao(context);
						// Group-contact lookups use the lowercased username.
						boolean fe = dao.isGroupFriendExist(username.toLowerCase());
						if (!fe) {
							user = dao.getGroupContact(username.toLowerCase());
						}
					}
					
					// A found user's avatar wins even when empty: an empty stored avatar shows the
					// default image although an avatar argument was passed. Only with no user or a
					// null avatar is the avatar argument used.
					if ((user != null && user.getAvatar() != null)) {
						if (!user.getAvatar().equals("")) {
							Glide.with(context).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
							.override(100, 100).crossFade().into(imageView);
							
						}else{
							Glide.with(context).load(R.drawable.pc_grzy_tx).into(imageView);
						}
					 //否则没有优先显示头像
					 }else{
						if(avatar!=null && !"".equals(avatar)){
							 Glide.with(context).load(avatar).override(100, 100).diskCacheStrategy(DiskCacheStrategy.ALL)
					    		.crossFade().into(imageView);
						}else{				
							Glide.with(context).load(R.drawable.pc_grzy_tx).into(imageView);
						}	
					}
				}else{
					// An empty stored photo URL shows the default drawable.
					PreferenceService mPreferenceService = new PreferenceService(context);
					mPreferenceService.open("isLogin");
					String url=mPreferenceService.getString(Constant.PHOTPURL, "");
					if(!url.equals("")){
						Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).override(100, 100).crossFade().into(imageView);			   
				   }else{
					   Glide.with(context).load(R.drawable.pc_grzy_tx).into(imageView);
				   }
	       }
    }

    /**
     * 设置当前用户头像
     */
    public static void setCurrentUserAvatar(Context context, ImageView imageView) {
    	PreferenceService mPreferenceService = new PreferenceService(context);
		mPreferenceService.open("isLogin");
		String url=mPreferenceService.getString(Constant.PHOTPURL, "");
		 // Same rule as setUserAvatar's current-user branch, with an added null check on the
		 // stored URL.
		 if(url!=null && !"".equals(url)){
			 Glide.with(context).load(url).override(100, 100).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
		 }else{
			 Glide.with(context).load(R.drawable.pc_grzy_tx).into(imageView);
		 }
		
    }

    /**
     * 设置用户昵称
     */
    public static void setUserNick(Context context, String username, TextView textView, String nick, String group_id) {
    	 
    	User user = null;
    	boolean go=false;
    		 // A non-empty group_id restricts the lookup to that group's contact rows; an empty
    		 // one uses the contact list and DAO chain below.
    		 if(!group_id.equals("")){
    				if(!go){
    			    	
    					UserDao dao = new UserDao(context);
    					boolean fe = dao.isGroupFriendExist(username, group_id);
    					if (!fe) {
    						user = dao.getGroupContact(username, group_id);
    					}

    				 }
    				// Example: a group member with no remark but group nickname "Li" shows "Li";
    				// with no stored user the passed nick is used, then the username.
    				if(user!=null){
        					 String markname=user.getRemark();
        					 String groupNickName=user.getGroupnickname();
	    					 if(markname!=null && !"".equals(markname)){
	    						 textView.setText(markname);
	    					 }else if(groupNickName!=null && !"".equals(groupNickName)){
	    					     textView.setText(groupNickName);
	    					 }else if(user.getNick()!=null && !"".equals(user.getNick())){
	    						 textView.setText(user.getNick());
	    					 }else if(nick!=null && !"".equals(nick)){
	    						 textView.setText(nick);
	    					 }else{
	    						 textView.setText(username);
	    					 }
	    					 
	    				}else{
	    					 if(nick!=null && !"".equals(nick)){
	    						 textView.setText(nick);
	    					 }else{
	    						 textView.setText(username);
	    					 }
	    				}					
    			   
    			}else{
    				// Any failure in the lookups or in setting text is printed or ignored, which
    				// can leave textView with its previous text.
    				try{
    						  try{
    							   user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(username);
			   	        		   }catch(Exception e){
			   	        			  e.printStackTrace();
			   	        		   }
			      					if(user==null){
			      					 	UserDao dao = new UserDao(context);
			      					 	boolean fe = dao.isFriendExist(username);
			      					 	if (!fe) {
			      					 		user = dao.getContact(username);
			      					 	}
			      					 	
			      					}
			      					if(user==null){
			      						UserDao dao = new UserDao(context);
			      					 	boolean fe = dao.isGroupFriendExist(username);
			      					 	if (!fe) {
			      					 		user = dao.getGroupContact(username);
			      					 	}
			      						
			      					}
			      					
	      					if(user!=null){
	      							String markname=user.getRemark();
	      							String groupNickName=user.getGroupnickname();
	      							if(markname!=null && !"".equals(markname)){
	      								textView.setText(markname);
	      							}else if(groupNickName!=null && !"".equals(groupNickName)){
	      								textView.setText(groupNickName);
       					    		}else if(user.getNick()!=null && !"".equals(user.getNick())){
	      								textView.setText(user.getNick());
	      							}else if(nick!=null && !"".equals(nick)){
	      								textView.setText(nick);
	    							}else{
	    								textView.setText(username);
	    							}
       					    	}else{
       					    		if(nick!=null && !"".equals(nick)){
       								   textView.setText(nick);
       								}else{
       								   textView.setText(username);
       							    }
       					    	}
    				}catch(IndexOutOfBoundsException e){
    					e.printStackTrace();
    				}catch(Exception e){
    					// 其他异常直接忽略
    				}
    		   }	
    		  
    		 
    }

    /**
     * 设置当前用户昵称
     */
    public static void setCurrentUserNick(TextView textView) {
        // Reads the current user from the profile manager; the text is set only when a TextView is
        // given.
        User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
        if (textView != null) {
            textView.setText(user.getNick());
        }
    }

    public static void saveUserInfo(final User newUser) {
        // A null user or a user without a username is ignored; otherwise the contact is saved
        // through the SDK helper.
        if (newUser == null || newUser.getUsername() == null) {
            return;
        }
        ((DemoHXSDKHelper)HXSDKHelper.getInstance()).saveContact(newUser);
    }
}
