package com.dranovia.service.impl;

import com.dranovia.domain.AppleSuitabilityon;
import com.dranovia.mapper.AppleSuitabilityonMapper;
import com.dranovia.service.AppleSuitabilityonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppleSuitabilityonServiceImpl implements AppleSuitabilityonService {

    @Autowired
    private AppleSuitabilityonMapper appleSuitabilityonMapper;

    @Override
    public int insert(List<AppleSuitabilityon> list) {
        // Appends; no existing rows are removed.
        return appleSuitabilityonMapper.insertList(list);
    }

    @Override
    public int update(List<AppleSuitabilityon> list) {
        // The whole table is cleared before inserting, so the list must hold every row that should
        // remain.
        appleSuitabilityonMapper.deleteAll();
        return appleSuitabilityonMapper.insertList(list);
    }

    @Override
    public List<AppleSuitabilityon> queryAll() {
        return appleSuitabilityonMapper.queryAll();
    }
}
