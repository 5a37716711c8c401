/*
 * Adds nothing to ResBase; it carries only r, errinfo and successinfo.
 */
package com.valsavia.www.server.object1;


public class ResLogin extends ResBase {


}
