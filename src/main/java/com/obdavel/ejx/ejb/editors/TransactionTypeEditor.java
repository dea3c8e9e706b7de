package com.obdavel.ejx.ejb.editors;

import com.obdavel.awt.editors.TextEditor;

/**
 * The transaction types of an EJB deployment descriptor.
 */
public class TransactionTypeEditor extends TextEditor {
  public String[] getTags() {
    // TextEditor refuses every text but these two, compared exactly.
    return new String[] {"Bean", "Container"};
  }
}
