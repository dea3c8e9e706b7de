/*
 * Checks, through the JavaBeans Introspector, what a tool learns about Session: the bean
 * descriptor and icons, property display names and expert flags, action display names and
 * parameters, and editor behaviour. Each test builds a fresh Session and reaches its members only
 * through descriptors from info(), so the BeanInfo is tested rather than Session's methods
 * directly. The property and method helpers fail the test on a missing name instead of returning
 * null.
 */
package com.obdavel.ejx.ejb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.ImageIcon;
import org.junit.Test;

public class SessionBeanInfoTest {
  /**
   * Order matters: joined with colons it must equal the propertyorder value, and the other arrays
   * are indexed by the same positions.
   */
  static final String[] NAMES = {"Description", "DisplayName", "SmallIcon", "LargeIcon", "EjbName",
    "Remote", "Home", "EjbClass", "SessionType", "TransactionType"};

  BeanInfo info() throws Exception {
    return Introspector.getBeanInfo(Session.class);
  }

  PropertyDescriptor property(String name) throws Exception {
    PropertyDescriptor[] pds = info().getPropertyDescriptors();
    for (int i = 0; i != pds.length; i++)
      if (pds[i].getName().equals(name)) return pds[i];
    throw new AssertionError("no property " + name);
  }

  MethodDescriptor method(String name) throws Exception {
    MethodDescriptor[] mds = info().getMethodDescriptors();
    for (int i = 0; i != mds.length; i++)
      if (mds[i].getName().equals(name)) return mds[i];
    throw new AssertionError("no method " + name);
  }

  @Test
  public void beanDescriptorShowsSessionWithOrderAndIcon() throws Exception {
    BeanInfo info = info();
    BeanDescriptor bd = info.getBeanDescriptor();
    assertEquals("Session", bd.getDisplayName());
    assertEquals(Session.class, bd.getBeanClass());
    assertEquals(String.join(":", NAMES), bd.getValue("propertyorder"));
    // -1 means no default property is named.
    assertEquals(-1, info.getDefaultPropertyIndex());
    // Only the 16x16 colour icon exists; the other three kinds must come back null.
    assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
    assertNull(info.getIcon(BeanInfo.ICON_MONO_16x16));
    assertNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));
    assertNull(info.getIcon(BeanInfo.ICON_MONO_32x32));
  }

  @Test
  public void propertiesHaveNamesExpertFlagsAndWriteThrough() throws Exception {
    String[] displayNames = {"Description", "Display name", "Small icon", "Large icon", "EJB name",
      "Remote interface", "Home interface", "Bean class", "Session type", "Transaction type"};
    // Paired by index with NAMES, so Description is expert and EjbName is not.
    boolean[] expert = {true, true, true, true, false, false, false, false, false, true};
    Session session = new Session();
    for (int i = 0; i != NAMES.length; i++) {
      PropertyDescriptor pd = property(NAMES[i]);
      assertEquals(displayNames[i], pd.getDisplayName());
      assertEquals(NAMES[i], expert[i], pd.isExpert());
      // Writes go straight to the setters and bypass the editors, so even SessionType accepts
      // "value 8".
      pd.getWriteMethod().invoke(session, "value " + i);
    }
    // Reading back only after all writes shows that no setter overwrote another property's field.
    for (int i = 0; i != NAMES.length; i++)
      assertEquals("value " + i, property(NAMES[i]).getReadMethod().invoke(session));
  }

  @Test
  public void actionsAppendNamesInOrder() throws Exception {
    Session session = new Session();
    String[] names = {"createEnvironmentEntry", "addEjbReference", "addSecurityRoleReference",
      "addResourceReference"};
    String[] displayNames = {"Add environment entry", "Add EJB reference",
      "Add security role reference", "Add resource reference"};
    Vector[] lists = {session.getEnvironmentEntries(), session.getEjbReferences(),
      session.getSecurityRoleReferences(), session.getResourceReferences()};
    // Only the first action's parameter descriptors are checked.
    ParameterDescriptor[] entry = method(names[0]).getParameterDescriptors();
    assertEquals(1, entry.length);
    assertEquals("Entry name", entry[0].getDisplayName());
    for (int i = 0; i != names.length; i++) {
      MethodDescriptor md = method(names[i]);
      assertEquals(displayNames[i], md.getDisplayName());
      md.getMethod().invoke(session, "first");
      md.getMethod().invoke(session, "second");
      // Two calls give [first, second], showing that appends keep call order and reach the list
      // the getter exposes.
      assertEquals(Arrays.asList("first", "second"), lists[i]);
    }
  }

  @Test
  public void editorsSetPropertiesAsAPropertySheetDoes() throws Exception {
    Session session = new Session();
    String[] names = {"Description", "SessionType", "TransactionType"};
    String[] texts = {"Shopping cart", "Stateless", "Bean"};
    String[][] tags = {null, {"Stateful", "Stateless"}, {"Bean", "Container"}};
    for (int i = 0; i != names.length; i++) {
      PropertyDescriptor pd = property(names[i]);
      // Each of these three properties must name an editor class, and Description's editor must
      // have no tags.
      PropertyEditor editor = (PropertyEditor)pd.getPropertyEditorClass().newInstance();
      assertArrayEquals(tags[i], editor.getTags());
      // Same read, parse and write round trip that SessionSheet uses.
      editor.setValue(pd.getReadMethod().invoke(session));
      editor.setAsText(texts[i]);
      pd.getWriteMethod().invoke(session, editor.getValue());
      assertEquals(texts[i], pd.getReadMethod().invoke(session));
    }

    // A fresh editor, seeded with the value the loop above left behind.
    PropertyEditor editor = (PropertyEditor)property("SessionType").getPropertyEditorClass().newInstance();
    editor.setValue(session.getSessionType());
    try {
      // A near miss of a tag must be refused rather than accepted.
      editor.setAsText("Stateles");
      fail("an unknown session type was taken");
    }
    catch (IllegalArgumentException expected) {
      // The editor threw before changing its value and nothing was written, so both still hold
      // Stateless.
      assertEquals("Stateless", editor.getValue());
      assertEquals("Stateless", session.getSessionType());
    }
  }
}
