package com.selnevio.garvotor.activity.view;

/**
 * A note's detail screen, as its presenters see it.
 */
public interface INoteDetailView {
}
