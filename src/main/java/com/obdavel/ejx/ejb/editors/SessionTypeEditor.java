package com.obdavel.ejx.ejb.editors;

import com.obdavel.awt.editors.TextEditor;

/**
 * The session types of an EJB deployment descriptor.
 */
public class SessionTypeEditor extends TextEditor {
  public String[] getTags() {
    // TextEditor compares against these exactly and case-sensitively, so "stateless" is refused.
    return new String[] {"Stateful", "Stateless"};
  }
}
