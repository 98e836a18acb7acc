/*
 * Stores technical service records through the mapper. insert appends a batch, and update replaces
 * the whole table with a new batch inside one transaction. queryAll reads every row back.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.TechnicalServices;
import com.dranovia.mapper.TechnicalServicesMapper;
import com.dranovia.service.TechnicalServicesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TechnicalServicesServiceImpl implements TechnicalServicesService {
    @Autowired
    private TechnicalServicesMapper technicalServicesMapper;

    @Override
    public int insert(List<TechnicalServices> list) {
        return  technicalServicesMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<TechnicalServices> list) {
        // An empty list returns 0 before anything is deleted, so the existing rows survive an
        // empty update.
        if (list.isEmpty()) {
            return 0;
        }
        technicalServicesMapper.deleteAll();
        return technicalServicesMapper.insertList(list);
    }

    @Override
    public List<TechnicalServices> queryAll() {
        return technicalServicesMapper.queryAll();
    }
}
