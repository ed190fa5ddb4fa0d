/*
 * Declares an empty public class in the Appium package, with no members.
 */
package Appium;

public class mobile_actions {

}
