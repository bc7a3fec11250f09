// Stand-in for Play's in-app review ticket.
package com.google.android.play.core.review;

public class ReviewInfo { }
