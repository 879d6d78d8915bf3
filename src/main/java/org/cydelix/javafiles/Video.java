package org.cydelix.javafiles;

/**
 * One video as the lists, the bookmarks and the players see it: a media-store entry, a feed or
 * search result, or a raw resource bundled with the app.
 */
public class Video
{
	/**
	 * For media-store videos this is the numeric id, which ImageLoader parses as a long; other
	 * sources may use non-numeric ids.
	 */
	private String id;
	private String title;
	private String path;
	private String thumb;
	private String duration;
	private String size;
	/**
	 * Only bundled videos set this; it stays 0 for all others, and the player reads it only on the
	 * bundled-video action.
	 */
	private int videoResourceId;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public int getVideoResourceId()
	{
		return videoResourceId;
	}

	public void setVideoResourceId(int videoResourceId)
	{
		this.videoResourceId = videoResourceId;
	}
}
