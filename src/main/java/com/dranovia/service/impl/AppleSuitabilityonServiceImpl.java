/*
 * Spring service wrapping AppleSuitabilityonMapper for lists of AppleSuitabilityon. insert and
 * queryAll pass straight through. update calls deleteAll followed by insertList under
 * @Transactional and returns the number reported by insertList.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AppleSuitabilityon;
import com.dranovia.mapper.AppleSuitabilityonMapper;
import com.dranovia.service.AppleSuitabilityonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppleSuitabilityonServiceImpl implements AppleSuitabilityonService {

    @Autowired
    private AppleSuitabilityonMapper appleSuitabilityonMapper;

    @Override
    public int insert(List<AppleSuitabilityon> list) {
        return appleSuitabilityonMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<AppleSuitabilityon> list) {
        // An empty list returns 0, so deleteAll is skipped.
        if (list.isEmpty()) {
            return 0;
        }
        appleSuitabilityonMapper.deleteAll();
        return appleSuitabilityonMapper.insertList(list);
    }

    @Override
    public List<AppleSuitabilityon> queryAll() {
        return appleSuitabilityonMapper.queryAll();
    }
}
