/*
 * Spring service for AppleImportExport lists on top of AppleImportExportMapper. Inserts and reads
 * go straight to the mapper. update clears with deleteAll and then calls insertList inside a
 * single transaction.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AppleImportExport;
import com.dranovia.mapper.AppleImportExportMapper;
import com.dranovia.service.AppleImportExportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppleImportExportServiceImpl implements AppleImportExportService {

    @Autowired
    private AppleImportExportMapper appleImportExportMapper;

    @Override
    public int insert(List<AppleImportExport> list) {
        return appleImportExportMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<AppleImportExport> list) {
        // If the list is empty, the method returns 0 and deleteAll is never reached.
        if (list.isEmpty()) {
            return 0;
        }
        appleImportExportMapper.deleteAll();
        return appleImportExportMapper.insertList(list);
    }

    @Override
    public List<AppleImportExport> queryAll() {
        return appleImportExportMapper.queryAll();
    }
}
