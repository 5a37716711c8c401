package com.valsavia.www.server.object1;


public class ResVenuespics extends ResBase {


}
