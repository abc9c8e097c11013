package com.tellalor.restore.handler;

/**
 * Worker 3 of FileWorkServiceManager, in the process ":work3".
 */
public class FileWorkService3 extends FileWorkService {
}
