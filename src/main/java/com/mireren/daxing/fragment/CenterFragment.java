package com.mireren.daxing.fragment;

/**
 * The middle tab of MainActivity's tab host. The tab has no icon or text and its place is taken
 * by the centre publish button, so the page itself is the empty placeholder page.
 */
public class CenterFragment extends EmptyFragment {
}
