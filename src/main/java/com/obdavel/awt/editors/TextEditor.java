package com.obdavel.awt.editors;

import java.beans.PropertyEditorSupport;
import java.util.Arrays;

/**
 * Edits a String property as text. An editor that has tags takes only one of its tags.
 */
public class TextEditor extends PropertyEditorSupport {
  public void setAsText(String text) throws IllegalArgumentException {
    String[] tags = getTags();
    // Text outside the tags throws before setValue, so the editor keeps its earlier value.
    if (tags != null && !Arrays.asList(tags).contains(text))
      throw new IllegalArgumentException(text);
    setValue(text);
  }
}
