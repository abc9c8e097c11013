package com.tellalor.restore.handler;

/**
 * Worker 1 of FileWorkServiceManager, in the process ":work1".
 */
public class FileWorkService1 extends FileWorkService {
}
