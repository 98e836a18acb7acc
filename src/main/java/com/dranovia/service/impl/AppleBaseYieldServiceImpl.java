/*
 * Moves lists of AppleBaseYield rows between callers and the mapper. insert adds to what is
 * stored, update swaps in the given list as the full contents within one transaction, and queryAll
 * reads back what earlier calls left.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AppleBaseYield;
import com.dranovia.mapper.AppleBaseYieldMapper;
import com.dranovia.service.AppleBaseYieldService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppleBaseYieldServiceImpl implements AppleBaseYieldService {

    @Autowired
    private AppleBaseYieldMapper appleBaseYieldMapper;

    @Override
    public int insert(List<AppleBaseYield> list) {
        return appleBaseYieldMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<AppleBaseYield> list) {
        // An empty list returns 0 before deleteAll runs, so this method can never leave the table
        // empty.
        if (list.isEmpty()) {
            return 0;
        }
        // Delete precedes insert so the list replaces the table instead of adding to it; rows left
        // out are gone.
        appleBaseYieldMapper.deleteAll();
        return appleBaseYieldMapper.insertList(list);
    }

    @Override
    public List<AppleBaseYield> queryAll() {
        return appleBaseYieldMapper.queryAll();
    }
}
