package com.tellalor.restore.handler;

/**
 * Worker 2 of FileWorkServiceManager, in the process ":work2".
 */
public class FileWorkService2 extends FileWorkService {
}
