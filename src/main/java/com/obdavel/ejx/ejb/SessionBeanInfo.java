/*
 * Supplies JavaBeans introspection metadata for the Session class so a builder tool can present
 * it. The metadata covers a bean descriptor with a display name and a property order, a 16x16
 * colour icon, nine property descriptors with display names, editors and expert flags, and up to
 * four method descriptors for its add and create actions. The Session class object is resolved
 * once through classForName and cached in the static sessionClass field, which every descriptor
 * shares. The constructor calls getBeanDescriptor and getPropertyDescriptors, so the property
 * order is fixed when the info object is built.
 */
package com.obdavel.ejx.ejb;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class SessionBeanInfo extends SimpleBeanInfo {
  /**
   * Built once per info object and returned by getBeanDescriptor; the null second argument means
   * no customizer class. The conditional resolves Session on first use and reuses the cached class
   * afterwards.
   */
  BeanDescriptor bd = new BeanDescriptor(sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,null);
  /**
   * loadImage resolves the path as a resource relative to this class and yields null if it cannot
   * be loaded. The other three icon fields are never assigned, so getIcon returns null for those
   * kinds.
   */
  Image iconColor16 = loadImage("/images/bean.gif");
  Image iconMono16;
  Image iconColor32;
  Image iconMono32;

  public SessionBeanInfo() {
    try {
      // Merge the superclass property order with this bean's own properties
      BeanInfo beanInfo = Introspector.getBeanInfo(getBeanDescriptor().getBeanClass().getSuperclass());
      // A missing value on the superclass descriptor starts the order as an empty string.
      String propertyorder =
        beanInfo.getBeanDescriptor().getValue("propertyorder") == null ? "" : (String)beanInfo.getBeanDescriptor().getValue("propertyorder");

      PropertyDescriptor[] properties = getPropertyDescriptors();
      // Each property whose name is not already found in the string is appended, colon-separated,
      // with no leading colon when the string was empty. For example, a superclass order "Id" plus
      // these properties gives "Id:Description:DisplayName:...".
      for (int i = 0; i != properties.length; i++)
        if (propertyorder.indexOf(properties[i].getName()) == -1)
          propertyorder += ((propertyorder.length() == 0 ? "" : ":") + properties[i].getName());

      // Stored on the shared bd, so later callers of getBeanDescriptor see the merged order. Any
      // exception here, including an introspection failure or a null property array, is swallowed
      // and leaves the value unset.
      getBeanDescriptor().setValue("propertyorder", propertyorder);
    }
    catch (Exception ex) {}
  }

  /**
   * Maps each of the four BeanInfo icon constants to its field; any other kind gives null.
   */
  public Image getIcon(int iconKind) {
    if (iconKind == BeanInfo.ICON_COLOR_16x16) return iconColor16;
    if (iconKind == BeanInfo.ICON_MONO_16x16) return iconMono16;
    if (iconKind == BeanInfo.ICON_COLOR_32x32) return iconColor32;
    if (iconKind == BeanInfo.ICON_MONO_32x32) return iconMono32;
    return null;
  }

  /**
   * Sets the display name on every call before returning the same descriptor instance, so values
   * stored on it, such as propertyorder, persist across calls.
   */
  public BeanDescriptor getBeanDescriptor() {
    bd.setDisplayName("Session");
    return bd;
  }

  public int getDefaultPropertyIndex() {
    // The search key is the literal "-1", not an index. None of the nine property names equals it,
    // so the loop falls through and -1 (no default property) is returned.
    String defaultProperty = "-1";
    if (defaultProperty.equals("")) return -1;

    PropertyDescriptor[] properties = getPropertyDescriptors();
    for (int i = 0; i < properties.length; i++)
      if (properties[i].getName().equals(defaultProperty))
        return i;
    return -1;
  }

  /**
   * Each property first tries the two-argument constructor, which needs both a getter and a setter
   * on Session. When introspection rejects that, the catch builds a read-only descriptor from the
   * getter alone with a null write method.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      int index = 0;
      // Sized for ten, but nine descriptors are filled at indexes 0 to 8, so the last element
      // stays null.
      PropertyDescriptor[] properties = new PropertyDescriptor[10];

      try {
        properties[index] = new PropertyDescriptor("Description",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("Description",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getDescription", null);
      }
      // Class.forName throws ClassNotFoundException if the editor class is absent. That exception
      // reaches the outer catch and makes the whole method return null.
      properties[index].setPropertyEditorClass(Class.forName("com.obdavel.awt.editors.TextEditor"));
      properties[index].setDisplayName("Description");
      // The post-increment on the last call for each property moves index to the next slot. Expert
      // properties are shown only in a builder's expert view.
      properties[index++].setExpert(true);

      try {
        properties[index] = new PropertyDescriptor("DisplayName",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("DisplayName",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getDisplayName", null);
      }
      properties[index].setDisplayName("Display name");
      properties[index++].setExpert(true);

      try {
        properties[index] = new PropertyDescriptor("SmallIcon",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("SmallIcon",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getSmallIcon", null);
      }
      properties[index].setDisplayName("Small icon");
      properties[index++].setExpert(true);

      try {
        properties[index] = new PropertyDescriptor("LargeIcon",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("LargeIcon",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getLargeIcon", null);
      }
      properties[index].setDisplayName("Large icon");
      properties[index++].setExpert(true);

      try {
        properties[index] = new PropertyDescriptor("EjbName",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("EjbName",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getEjbName", null);
      }
      // No expert flag here, so EjbName, Remote, Home, EjbClass and SessionType are the properties
      // shown in the normal view.
      properties[index++].setDisplayName("EJB name");

      try {
        properties[index] = new PropertyDescriptor("Remote",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("Remote",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getRemote", null);
      }
      properties[index++].setDisplayName("Remote interface");

      try {
        properties[index] = new PropertyDescriptor("Home",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("Home",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getHome", null);
      }
      properties[index++].setDisplayName("Home interface");

      try {
        properties[index] = new PropertyDescriptor("EjbClass",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("EjbClass",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getEjbClass", null);
      }
      properties[index++].setDisplayName("Bean class");

      try {
        properties[index] = new PropertyDescriptor("SessionType",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("SessionType",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getSessionType", null);
      }
      // The editor class is looked up here too, with the same all-or-null failure as the
      // Description editor.
      properties[index].setPropertyEditorClass(Class.forName("com.obdavel.ejx.ejb.editors.SessionTypeEditor"));
      properties[index++].setDisplayName("Session type");

      try {
        properties[index] = new PropertyDescriptor("TransactionType",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass);
      }
      catch (IntrospectionException ex) {
        properties[index] = new PropertyDescriptor("TransactionType",
          sessionClass == null ? (sessionClass = classForName("com.obdavel.ejx.ejb.Session")) : sessionClass,
          "getTransactionType", null);
      }
      properties[index].setPropertyEditorClass(Class.forName("com.obdavel.ejx.ejb.editors.TransactionTypeEditor"));
      properties[index].setDisplayName("Transaction type");
      properties[index++].setExpert(true);

      return properties;
    }
    catch (Exception ex) {
      // Any failure, including an IntrospectionException from a read-only fallback, is printed and
      // yields null rather than a partial array.
      System.err.println(ex);
      return null;
    }
  }

  public MethodDescriptor[] getMethodDescriptors() {
    Method[] methods = null;
    Method method = null;
    // Four slots, one per action. Because i advances only when a method is found, absent methods
    // leave null entries at the end.
    MethodDescriptor[] mds = new MethodDescriptor[4];
    int i = 0;
    int j = 0;

    try {
      // The public method list is fetched again before each search. A missing Session class
      // returns an empty array instead of a partial one.
      methods = Class.forName("com.obdavel.ejx.ejb.Session").getMethods();
      method = null;
    }
    catch (ClassNotFoundException ex) {
      System.err.println(ex);
      return new MethodDescriptor[0];
    }

    // Takes the first public method with the name. getMethods returns methods in no guaranteed
    // order, so with overloads the chosen one is not fixed.
    for (j = 0; j != methods.length; j++)
      if (methods[j].getName().equals("createEnvironmentEntry")) {
        method = methods[j];
        break;
      }

    if (method != null) {
      // One parameter descriptor per declared parameter, but only the first gets a display name;
      // the rest stay null.
      ParameterDescriptor[] pds = new ParameterDescriptor[method.getParameterTypes().length];
      pds[0] = new ParameterDescriptor();
      pds[0].setDisplayName("Entry name");
      mds[i] = new MethodDescriptor(method, pds);
      // setName keeps the reflected method name; only the display name is reworded for the
      // builder.
      mds[i].setName("createEnvironmentEntry");
      mds[i++].setDisplayName("Add environment entry");
    }

    try {
      methods = Class.forName("com.obdavel.ejx.ejb.Session").getMethods();
      method = null;
    }
    catch (ClassNotFoundException ex) {
      System.err.println(ex);
      return new MethodDescriptor[0];
    }

    for (j = 0; j != methods.length; j++)
      if (methods[j].getName().equals("addEjbReference")) {
        method = methods[j];
        break;
      }

    if (method != null) {
      // Built without parameter descriptors, unlike createEnvironmentEntry.
      mds[i] = new MethodDescriptor(method);
      mds[i].setName("addEjbReference");
      mds[i++].setDisplayName("Add EJB reference");
    }

    try {
      methods = Class.forName("com.obdavel.ejx.ejb.Session").getMethods();
      method = null;
    }
    catch (ClassNotFoundException ex) {
      System.err.println(ex);
      return new MethodDescriptor[0];
    }

    for (j = 0; j != methods.length; j++)
      if (methods[j].getName().equals("addSecurityRoleReference")) {
        method = methods[j];
        break;
      }

    if (method != null) {
      mds[i] = new MethodDescriptor(method);
      mds[i].setName("addSecurityRoleReference");
      mds[i++].setDisplayName("Add security role reference");
    }

    try {
      methods = Class.forName("com.obdavel.ejx.ejb.Session").getMethods();
      method = null;
    }
    catch (ClassNotFoundException ex) {
      System.err.println(ex);
      return new MethodDescriptor[0];
    }

    for (j = 0; j != methods.length; j++)
      if (methods[j].getName().equals("addResourceReference")) {
        method = methods[j];
        break;
      }

    if (method != null) {
      mds[i] = new MethodDescriptor(method);
      mds[i].setName("addResourceReference");
      mds[i++].setDisplayName("Add resource reference");
    }

    return mds;
  }

  public BeanInfo[] getAdditionalBeanInfo() {
    // Null means no other BeanInfo is merged into this one.
    return null;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so lookups
   * can sit inside field initializers and conditional expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // Lazily resolved Session class
  static Class sessionClass;
}
