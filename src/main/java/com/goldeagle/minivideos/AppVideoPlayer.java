package com.goldeagle.minivideos;

/**
 * The player as the app's own videos start it; LocalVideoPlayerActivity does the playing.
 */
public class AppVideoPlayer extends LocalVideoPlayerActivity
{
}
