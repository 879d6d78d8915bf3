/*
 * Shows or hides a control bar each time the listened-to view reports a touch, fading it out or in
 * with two animations loaded once in the constructor.
 */
package org.cydelix.javafiles;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.goldeagle.minivideos.R;

public class MediaController implements View.OnTouchListener
{

	float xDown, xUp, yDown, yUp;
	Context context;
	Animation upAnimation, downAnimation;
	LinearLayout controller;
	
	public MediaController(Context c,LinearLayout mController)
	{
		this.context=c;
		this.controller=mController;
		this.downAnimation=AnimationUtils.loadAnimation(context, R.anim.fade_out);	
		this.upAnimation =AnimationUtils.loadAnimation(context, R.anim.fade_in);
	}
	
	private void toggleController()
	{
		// Visibility is the only state kept: a visible bar fades out and becomes GONE, while an
		// INVISIBLE or GONE bar fades in and becomes VISIBLE.
		if(this.controller.getVisibility()==View.VISIBLE)
		{
			controller.setAnimation(downAnimation);
			downAnimation.start();
			this.controller.setVisibility(View.GONE);
		}
		else
		{
			controller.setAnimation(upAnimation);
			upAnimation.start();
			this.controller.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		this.toggleController();
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}

}
