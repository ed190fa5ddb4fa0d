/*
 * Declares an empty public class in the Appium package, with no members.
 */
package Appium;

public class Mobile_Appium_Automation {

}
