/*
 * Runnable whose run() just calls download() on the service it was given.
 */
package com.valsavia.utils;

class UpdateRunnable implements Runnable {
  final UpdateService service;

  UpdateRunnable(UpdateService updateservice) {
    this.service = updateservice;
  }

  @Override
  public void run() {
    this.service.download();
  }
}
