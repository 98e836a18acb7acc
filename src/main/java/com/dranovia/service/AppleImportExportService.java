/*
 * Declares list insert, list update and a read with no parameters for AppleImportExport records.
 */
package com.dranovia.service;

import com.dranovia.domain.AppleImportExport;

import java.util.List;

public interface AppleImportExportService {
    int insert(List<AppleImportExport> list);
    int update(List<AppleImportExport> list);
    List<AppleImportExport> queryAll();
}
