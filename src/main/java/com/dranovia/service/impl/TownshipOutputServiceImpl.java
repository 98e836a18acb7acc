/*
 * Handles township output records keyed by a year string, passing each call straight to the
 * mapper. It inserts batches, deletes or reads the rows of one year, and lists the stored years.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.TownshipOutput;
import com.dranovia.mapper.TownshipOutputMapper;
import com.dranovia.service.TownshipOutputService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TownshipOutputServiceImpl implements TownshipOutputService {
    @Autowired
    private TownshipOutputMapper townshipOutputMapper;

    @Override
    public int insert(List<TownshipOutput> list) {
        return  townshipOutputMapper.insertList(list);
    }

    /**
     * Runs the same insertList as insert and deletes nothing, so the result is the mapper's
     * inserted-row count.
     */
    @Override
    public int update(List<TownshipOutput> list) {
        return townshipOutputMapper.insertList(list);
    }

    @Override
    public void deleteAll(String year) {
        townshipOutputMapper.deleteAll(year);
    }

    @Override
    public List<TownshipOutput> queryAll(String year) {
        return townshipOutputMapper.queryAll(year);
    }

    @Override
    public List<String> getYears() {
        return townshipOutputMapper.getYears();
    }
}
