/*
 * Builds GData video feed URLs: a first page of ten search results, a later search page from a
 * given start index, and a playlist feed of up to fifty entries.
 */
package org.cydelix.javafiles;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds YouTube GData feed URLs for searches and playlists.
 */

public class UrlFormatter
{

	public static String buildUrlForSearchString(String textToSearch) {

		String searchString;
		try {
			// Encoding turns spaces into '+' and escapes reserved characters so the text stays
			// inside the q parameter; if the charset is refused, the raw text is used.
			searchString = URLEncoder.encode(textToSearch, "utf-8");
		} catch (UnsupportedEncodingException e) {

			searchString = textToSearch;
		}

		return "http://gdata.youtube.com/feeds/api/videos?q="+searchString+"&max-results=10&v=2";
	}

	public static String buildUrlForLoadMoreSearchString(String textToSearch,String startIndex) {

		String searchString;
		try {
			searchString = URLEncoder.encode(textToSearch, "utf-8");
		} catch (UnsupportedEncodingException e) {

			searchString = textToSearch;
		}

		// startIndex is appended as given, without encoding.
		return "http://gdata.youtube.com/feeds/api/videos?q="+searchString+"&max-results=10&start-index="+startIndex+"&v=2";
	}

	public static String buildUrlForYoutubePlaylistFeed(String id) {
		
		return "http://gdata.youtube.com/feeds/api/playlists/"+ id +"?v=2&max-results=50";
	}
	
	
}
