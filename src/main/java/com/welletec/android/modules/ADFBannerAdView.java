/*
 * Builds a view tree that lets a banner container sit at the top or bottom of the app's content,
 * and adds or removes that container on demand. encloseForBannerPlacement must run first: it wraps
 * the root view in a FrameLayout, overlays a vertical LinearLayout holding a weighted spacer, and
 * creates the empty banner container in static fields that the other methods read. showBannerView,
 * hideBannerView and setBannerPosition then insert or detach that container on either side of the
 * spacer, and onDestroy drops the static references.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.support.annotation.Keep;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

@Keep
public class ADFBannerAdView {

    private static FrameLayout gBannerView;
    private static LinearLayout gBannerLayoutView;
	/**
	 * Side used by the next insert; setBannerPosition updates it even while the banner is
	 * detached.
	 */
	private static boolean gBannerShownAtTop=false;
	
	public static void onCreate()
	{

	}
	
	public static void onDestroy()
	{
		// Clearing the statics releases the views built with the old Activity;
		// encloseForBannerPlacement has to run again before the banner can be shown.
		gBannerView = null;
		gBannerLayoutView = null;
		gBannerShownAtTop=false;
	}
	
	@Keep
	public static View encloseForBannerPlacement( Activity inActivity, View rootView )
	{
        FrameLayout frameLayout = new FrameLayout( inActivity );
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );

        LinearLayout.LayoutParams paddingParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Zero height with weight 1 makes the spacer take all leftover height, which pushes the
        // banner to whichever edge it is inserted at.
        paddingParam.weight = 1.0f;

        frameLayout.addView(rootView, frameParam);

        gBannerLayoutView = new LinearLayout(inActivity);
        gBannerView = new FrameLayout( inActivity );
        
        Space padding = new Space( inActivity );
        
        gBannerLayoutView.setOrientation( LinearLayout.VERTICAL );
        gBannerLayoutView.addView( padding, paddingParam );
        
        // Added after rootView, so the overlay is drawn on top of the content instead of resizing
        // it.
        frameLayout.addView( gBannerLayoutView, frameParam );
        
        return frameLayout;
	}
	
	public static void hideBannerView() 
	{
		// Detaches only when attached, so calling hide twice does nothing the second time.
		if ( gBannerView.getParent() != null )
			gBannerLayoutView.removeView( gBannerView );
	}
	
	private static void insertBannerView( boolean topOfScreen)
	{
        LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerParam.gravity = Gravity.CENTER_HORIZONTAL;
		// While detached, the layout holds only the spacer, so index 0 puts the banner before it
		// (top) and index 1 after it (bottom).
		gBannerLayoutView.addView( gBannerView, topOfScreen ? 0 : 1, bannerParam );
	}
	
	public static FrameLayout getBannerView() 
	{
		return gBannerView;
	}

	public static void setBannerPosition( boolean setToTopOfScreen ) 
	{
		// A move is needed only when the banner is attached and the side changes; a detached
		// banner just records the side for showBannerView.
		if ( gBannerView.getParent() != null && setToTopOfScreen != gBannerShownAtTop )
		{
			gBannerLayoutView.removeView( gBannerView );
			insertBannerView( setToTopOfScreen );
		}
		
		gBannerShownAtTop = setToTopOfScreen;
	}
	
	public static void showBannerView() 
	{
		// The banner must be detached here, because ViewGroup.addView throws when the child
		// already has a parent.
		insertBannerView( gBannerShownAtTop );
	}
	
	
}
