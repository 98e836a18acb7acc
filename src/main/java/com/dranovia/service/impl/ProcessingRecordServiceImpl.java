/*
 * Handles CRUD, paging and a twelve-month chart for processing records on top of MyBatis-Plus
 * ServiceImpl. Add and update both build the entity through toEntity, which copies matching
 * properties and turns the processing time text into a Date at GMT+8. Add assigns a fresh id,
 * while update relies on the id the caller sent. Listing and charting use custom mapper queries
 * filtered by company, and breed lists come from ProcessingBreedService.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
import com.dranovia.bean.ca.ProcessingRecordCase;
import com.dranovia.bean.entity.ProcessingBreedEntity;
import com.dranovia.bean.entity.ProcessingRecordEntity;
import com.dranovia.bean.vo.ProcessingRecordChartsVo;
import com.dranovia.bean.vo.ProcessingRecordVo;
import com.dranovia.mapper.ProcessingRecordMapper;
import com.dranovia.service.ProcessingBreedService;
import com.dranovia.service.ProcessingRecordService;
import com.dranovia.util.IdGenerator;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessingRecordServiceImpl extends ServiceImpl<ProcessingRecordMapper, ProcessingRecordEntity> implements ProcessingRecordService {

    @Autowired
    private ProcessingBreedService processingBreedService;

    @Override
    public List<ProcessingBreedEntity> processingBreedList(Integer companyId) {
        // Returns the breeds of one company, sorted ascending by breed name.
        return processingBreedService.list(new QueryWrapper<ProcessingBreedEntity>().lambda()
                .eq(ProcessingBreedEntity::getCompanyId, companyId)
                .orderByAsc(ProcessingBreedEntity::getBreedName));
    }

    @Override
    public void processingRecordAdd(ProcessingRecordCase processingRecordCase) {
        ProcessingRecordEntity entity = toEntity(processingRecordCase);
        // The generated id replaces any id copied from the case, so callers cannot choose it.
        entity.setId(String.valueOf(IdGenerator.get(IdGenerator.IdBizType.ID)));
        save(entity);
    }

    @Override
    public void processingRecordUpdate(ProcessingRecordCase processingRecordCase) {
        // Uses the id copied from the case. If no row has that id, nothing changes and the false
        // result is ignored.
        updateById(toEntity(processingRecordCase));
    }

    @Override
    public ProcessingRecordVo processingRecordDetail(String id) {
        // An unknown id returns null instead of throwing.
        ProcessingRecordEntity entity = getById(id);
        if (entity == null) {
            return null;
        }
        ProcessingRecordVo vo = new ProcessingRecordVo();
        // Copies properties whose names match and whose types are assignable.
        BeanUtils.copyProperties(entity, vo);
        return vo;
    }

    @Override
    public void processingRecordDelete(String ids) {
        // A comma list such as "a, ,b" becomes [a, b]: parts are trimmed and blank ones are
        // dropped.
        List<String> idList = Arrays.stream(ids.split(",")).map(String::trim)
                .filter(StringUtils::isNotBlank).collect(Collectors.toList());
        removeByIds(idList);
    }

    @Override
    public PageListVO<ProcessingRecordVo> processingRecordList(ProcessingRecordCase processingRecordCase) {
        // Missing paging values default to page 1 and size 10; supplied values are used as given.
        long currentPage = processingRecordCase.getCurrentPage() == null ? 1 : processingRecordCase.getCurrentPage();
        long pageSize = processingRecordCase.getPageSize() == null ? 10 : processingRecordCase.getPageSize();
        // Row offset: page 3 with size 10 gives (3-1)*10 = 20.
        Long pageIndex = (currentPage - 1) * pageSize;
        String name = processingRecordCase.getProcessingBreedName();
        Integer companyId = processingRecordCase.getCompanyId();
        List<ProcessingRecordVo> list = baseMapper.processingRecordList(pageIndex, pageSize, name, companyId);
        PaginationVO pagination = new PaginationVO();
        pagination.setCurrentPage(currentPage);
        pagination.setPageSize(pageSize);
        // The total uses the same name and company filters as the page query, so it counts the
        // same set.
        pagination.setTotal(baseMapper.processingRecordCount(name, companyId));
        PageListVO<ProcessingRecordVo> pageListVO = new PageListVO<>();
        pageListVO.setList(list);
        pageListVO.setPagination(pagination);
        return pageListVO;
    }

    /**
     * 近12个月每月产出数量，[月份(yyyy-MM), 产出总量]，无数据的月份为0
     */
    @Override
    public List<List<Object>> processingRecordCharts(Integer companyId) {
        // If today is in month M, the window starts on day 1 of month M-11, which covers twelve
        // calendar months including the current one.
        LocalDate firstMonth = LocalDate.now().withDayOfMonth(1).minusMonths(11);
        // The window closes at 23:59:59 of today, not at the end of the current month.
        LocalDateTime dayEndTime = LocalDate.now().atTime(23, 59, 59);
        // Keys are yyyy-MM text and must match the month strings formatted below. A repeated month
        // would make toMap throw IllegalStateException, and a null total would make it throw
        // NullPointerException.
        Map<String, BigDecimal> totals = baseMapper.processingRecordCharts(companyId, firstMonth.atStartOfDay(), dayEndTime)
                .stream().collect(Collectors.toMap(ProcessingRecordChartsVo::getMonthDay, ProcessingRecordChartsVo::getTotalProduction));
        List<List<Object>> result = new ArrayList<>();
        // Walks the months from oldest to newest, so months with no rows still appear, with
        // BigDecimal.ZERO.
        for (int i = 0; i < 12; i++) {
            String month = firstMonth.plusMonths(i).format(DateTimeFormatter.ofPattern("yyyy-MM"));
            result.add(Arrays.asList(month, totals.getOrDefault(month, BigDecimal.ZERO)));
        }
        return result;
    }

    /**
     * 加工时间按 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 解析，与显示一样按 GMT+8
     */
    private ProcessingRecordEntity toEntity(ProcessingRecordCase processingRecordCase) {
        ProcessingRecordEntity entity = new ProcessingRecordEntity();
        // processingTime is text on the case and a Date on the entity, so copyProperties skips it
        // and it is set below.
        BeanUtils.copyProperties(processingRecordCase, entity);
        String time = processingRecordCase.getProcessingTime();
        // A blank or null time leaves processingTime null.
        if (StringUtils.isNotBlank(time)) {
            // Length picks the format: a 19-character timestamp is parsed in full, and a
            // 10-character date becomes midnight. Any malformed text throws
            // DateTimeParseException.
            LocalDateTime dateTime = time.length() > 10
                    ? LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    : LocalDate.parse(time).atStartOfDay();
            // The clock reading is treated as GMT+8 wall time, so 08:00 is stored as the instant
            // 00:00 UTC.
            entity.setProcessingTime(Date.from(dateTime.atZone(ZoneId.of("GMT+8")).toInstant()));
        }
        return entity;
    }
}
